package com.pelnefen.ui.screens.opcionesprofesora

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.pelnefen.viewmodel.UIState.AddConjugacionCompletarUiState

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
    val context = LocalContext.current
    LaunchedEffect(uiState.message) { uiState.message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() } }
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
