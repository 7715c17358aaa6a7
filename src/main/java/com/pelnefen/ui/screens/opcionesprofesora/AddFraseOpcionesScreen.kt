/*
 * Builds the multiple-choice phrase form and the switch-and-buttons block it shares with the
 * write-in phrase form. The screen is stateless: FormPage hosts seven FormFields bound to uiState,
 * and FraseFormButtons adds the visibility switch and the two actions. The correct answer travels
 * as typed text through onCorrectAnswerChange.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.pelnefen.ui.components.FormField
import com.pelnefen.ui.components.FormPage
import com.pelnefen.ui.components.VisibleSwitch
import com.pelnefen.viewmodel.UIState.AddFraseOpcionesUiState
import com.pelnefen.ui.components.MessageToast

/**
 * Formulario de una frase con cuatro opciones: nueva, o la de opcionId al editar. The game blanks
 * the part of the phrase in [ ] and reads the correct answer as the option's number, 1-4.
 */
@Composable
fun AddFraseOpcionesScreen(
    uiState: AddFraseOpcionesUiState,
    onQuestionChange: (String) -> Unit,
    onOption1Change: (String) -> Unit,
    onOption2Change: (String) -> Unit,
    onOption3Change: (String) -> Unit,
    onOption4Change: (String) -> Unit,
    onCorrectAnswerChange: (String) -> Unit,
    onLessonIdChange: (String) -> Unit,
    onSaveFrase: () -> Unit,
    onClearMessage: () -> Unit,
    onBack: () -> Unit,
    onVisibilityChange: (Boolean) -> Unit,
    opcionId: String? = null
) {
    MessageToast(uiState.message, onClearMessage)
    FormPage(if (opcionId == null) "Nueva frase (opciones)" else "Editar frase (opciones)") {
        FormField("Lección", uiState.lessonId, onLessonIdChange)
        // This field edits uiState.frase, though its callback is named onQuestionChange.
        FormField("Frase (lo que falta entre [ ])", uiState.frase, onQuestionChange)
        FormField("Opción 1", uiState.option1, onOption1Change)
        FormField("Opción 2", uiState.option2, onOption2Change)
        FormField("Opción 3", uiState.option3, onOption3Change)
        FormField("Opción 4", uiState.option4, onOption4Change)
        FormField("Respuesta correcta (1-4)", uiState.correctAnswer, onCorrectAnswerChange)
        FraseFormButtons(uiState.isVisible, onVisibilityChange, if (opcionId == null) "GUARDAR" else "ACTUALIZAR", onSaveFrase, onBack)
    }
}

/** The "Visible" switch, then the save and back buttons. */
@Composable
internal fun FraseFormButtons(isVisible: Boolean, onVisibilityChange: (Boolean) -> Unit, saveText: String, onSave: () -> Unit, onBack: () -> Unit) {
    // VisibleSwitch is called here without wholeRow, unlike in the conjugation and flashcard
    // forms. The switch and both buttons are emitted straight into the caller's content, so the
    // enclosing FormPage decides their spacing.
    VisibleSwitch(isVisible, onVisibilityChange)
    Button(onClick = onSave, modifier = Modifier.fillMaxWidth()) { Text(saveText) }
    Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) { Text("VOLVER") }
}
