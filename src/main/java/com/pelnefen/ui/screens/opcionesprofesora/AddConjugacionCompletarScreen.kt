/*
 * Fills the shared ConjugacionForm with three fields for a write-in conjugation: lesson, question
 * and correct answer, in that order on screen. conjugacionId only chooses the title. Any data to
 * load or save for an edit reaches this screen through uiState and the callbacks.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.runtime.Composable
import com.pelnefen.viewmodel.UIState.AddConjugacionCompletarUiState
import com.pelnefen.ui.components.MessageToast

/**
 * Añadir (conjugacionId null) o editar una conjugación para escribir: la pregunta y la forma que
 * el alumno debe escribir. A message shows as a toast when it changes.
 */
@Composable
fun AddConjugacionCompletarScreen(
    uiState: AddConjugacionCompletarUiState,
    onQuestionChange: (String) -> Unit,
    onAnswerChange: (String) -> Unit,
    onLessonIdChange: (String) -> Unit,
    onSave: () -> Unit,
    onBack: () -> Unit,
    onVisibilityChange: (Boolean) -> Unit,
    conjugacionId: String? = null
) {
    MessageToast(uiState.message)
    // Each Triple is a label, its current value and its change handler; the form draws them in
    // list order.
    ConjugacionForm(
        title = if (conjugacionId == null) "Añadir conjugación (escribir)" else "Editar conjugación (escribir)",
        fields = listOf(
            Triple("Lección", uiState.lessonId, onLessonIdChange),
            Triple("Pregunta", uiState.question, onQuestionChange),
            Triple("Respuesta", uiState.correctAnswer, onAnswerChange)
        ),
        isVisible = uiState.isVisible,
        onVisibilityChange = onVisibilityChange,
        onSave = onSave,
        onBack = onBack
    )
}
