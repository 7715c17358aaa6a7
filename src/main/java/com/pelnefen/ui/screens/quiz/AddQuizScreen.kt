package com.pelnefen.ui.screens.quiz

import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import com.pelnefen.ui.components.FormCard
import com.pelnefen.ui.components.FormField
import com.pelnefen.ui.components.GoldButtons
import com.pelnefen.ui.components.VisibleSwitch
import com.pelnefen.viewmodel.UIState.AnadirEditarQuizUiState
import com.pelnefen.ui.components.MessageToast

/**
 * Formulario de una pregunta del quiz: añadir (sin [id]) o editar (con [id]). The correct answer
 * is the option's number, 1-4. Each message is shown as a Toast, then cleared.
 */
@Composable
fun AddQuizScreen(
    state: AnadirEditarQuizUiState,
    onQuestionChange: (String) -> Unit,
    onOption1Change: (String) -> Unit,
    onOption2Change: (String) -> Unit,
    onOption3Change: (String) -> Unit,
    onOption4Change: (String) -> Unit,
    onCorrectAnswerChange: (String) -> Unit,
    onSave: () -> Unit,
    onClearMessage: () -> Unit,
    onBack: () -> Unit,
    onLessonIdChange: (String) -> Unit,
    onVisibilityChange: (Boolean) -> Unit,
    id: String? = null
) {
    MessageToast(state.message, onClearMessage)

    FormCard(if (id == null) "Añadir Pregunta" else "Editar Pregunta") {
        listOf(
            Triple("Lección", state.lessonId, onLessonIdChange),
            Triple("Pregunta", state.question, onQuestionChange),
            Triple("Opción 1", state.option1, onOption1Change),
            Triple("Opción 2", state.option2, onOption2Change),
            Triple("Opción 3", state.option3, onOption3Change),
            Triple("Opción 4", state.option4, onOption4Change),
            Triple("Respuesta correcta (1-4)", state.correctAnswer, onCorrectAnswerChange)
        ).forEach { (label, value, onChange) -> FormField(label, value, onChange, OutlinedTextFieldDefaults.colors()) }
        VisibleSwitch(state.isVisible, onVisibilityChange)
        GoldButtons(onSave, onBack)
    }
}
