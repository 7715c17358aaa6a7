/*
 * Builds the write-in phrase form from the shared FormPage, three FormFields and FraseFormButtons.
 * All values come from uiState and all edits leave through callbacks. frasecompletarId is read
 * only to choose the title and the save label.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.runtime.Composable
import com.pelnefen.ui.components.FormField
import com.pelnefen.ui.components.FormPage
import com.pelnefen.viewmodel.UIState.AddFraseCompletarUiState
import com.pelnefen.ui.components.MessageToast

/**
 * Formulario de una frase para escribir la palabra que falta: nueva, o la de frasecompletarId al
 * editar. The student types the correct answer; case is ignored when it is checked.
 */
@Composable
fun AddFraseCompletarScreen(
    uiState: AddFraseCompletarUiState,
    onQuestionChange: (String) -> Unit,
    onAnswerChange: (String) -> Unit,
    onLessonIdChange: (String) -> Unit,
    onVisibilityChange: (Boolean) -> Unit,
    onSave: () -> Unit,
    onBack: () -> Unit,
    frasecompletarId: String? = null
) {
    // Callers pass no way to clear the message, so the same text twice in a row shows once.
    MessageToast(uiState.message)
    FormPage(if (frasecompletarId == null) "Nueva frase (escribir)" else "Editar frase (escribir)") {
        FormField("Lección", uiState.lessonId, onLessonIdChange)
        FormField("Frase", uiState.question, onQuestionChange)
        FormField("Respuesta correcta", uiState.correctAnswer, onAnswerChange)
        // With frasecompletarId null the save button reads GUARDAR, otherwise ACTUALIZAR; both
        // labels call the same onSave.
        FraseFormButtons(uiState.isVisible, onVisibilityChange, if (frasecompletarId == null) "GUARDAR" else "ACTUALIZAR", onSave, onBack)
    }
}
