/*
 * Holds the multiple-choice conjugation form and the card layout it shares with the write-in
 * variant. AddConjugacionScreen maps its state fields and callbacks into (label, value, onChange)
 * triples. It hands these, with the visibility flag and the save and back actions, to
 * ConjugacionForm, which draws them. Neither composable checks the input: whatever is typed,
 * including the correct-option text, goes out unchanged through the callbacks.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.components.DimWhite
import com.pelnefen.ui.components.FormField
import com.pelnefen.ui.components.VisibleSwitch
import com.pelnefen.ui.theme.ButtonGoldEnd
import com.pelnefen.ui.theme.ButtonGoldStart
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.UIState.AnadirEditarConjugacionUiState
import com.pelnefen.ui.components.MessageToast

/**
 * Añadir (id null) o editar una conjugación con cuatro opciones. The correct answer is the number
 * of the right option (1-4), as the game reads it. Each message is shown once, then cleared.
 */
@Composable
fun AddConjugacionScreen(
    state: AnadirEditarConjugacionUiState,
    onQuestionChange: (String) -> Unit,
    onOption1Change: (String) -> Unit,
    onOption2Change: (String) -> Unit,
    onOption3Change: (String) -> Unit,
    onOption4Change: (String) -> Unit,
    onCorrectAnswerChange: (String) -> Unit,
    onLessonIdChange: (String) -> Unit,
    onSaveClick: () -> Unit,
    onMessageShown: () -> Unit,
    onBack: () -> Unit,
    onVisibilityChange: (Boolean) -> Unit,
    id: String? = null
) {
    MessageToast(state.message, onMessageShown)
    // Seven fields in order: lesson, question, the four options, and the correct option number as
    // free text.
    ConjugacionForm(
        title = if (id == null) "Añadir conjugación" else "Editar conjugación",
        fields = listOf(
            Triple("Lección", state.lessonId, onLessonIdChange),
            Triple("Pregunta", state.question, onQuestionChange),
            Triple("Opción 1", state.option1, onOption1Change),
            Triple("Opción 2", state.option2, onOption2Change),
            Triple("Opción 3", state.option3, onOption3Change),
            Triple("Opción 4", state.option4, onOption4Change),
            Triple("Opción correcta (1-4)", state.correctAnswer, onCorrectAnswerChange)
        ),
        isVisible = state.isVisible,
        onVisibilityChange = onVisibilityChange,
        onSave = onSaveClick,
        onBack = onBack
    )
}

/**
 * The card both conjugation forms share, in the look of the class-code form: a field per
 * (label, value, onChange), the "Visible para los alumnos" switch, GUARDAR and VOLVER.
 */
@Composable
internal fun ConjugacionForm(
    title: String,
    fields: List<Triple<String, String, (String) -> Unit>>,
    isVisible: Boolean,
    onVisibilityChange: (Boolean) -> Unit,
    onSave: () -> Unit,
    onBack: () -> Unit
) {
    // Modifier order matters here. The gradient is painted across the whole screen first; then
    // system-bar insets, scrolling and a 16.dp margin are applied; only then comes the rounded
    // card background, so the gradient stays visible as a frame around the card. Because
    // verticalScroll comes before the card background, the whole card scrolls together with its
    // contents. The final 24.dp padding sits inside the card.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp)
            .background(CardBackground, shape = RoundedCornerShape(32.dp))
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(title, color = Color.White, fontSize = 24.sp)
        // Each triple is destructured into label, value and handler; the text is white whether
        // focused or not, matching the white title.
        fields.forEach { (label, value, onChange) ->
            FormField(label, value, onChange, OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White), DimWhite)
        }
        // wholeRow = true is passed here, as in the flashcard form; the phrase forms call
        // VisibleSwitch without it.
        VisibleSwitch(isVisible, onVisibilityChange, wholeRow = true)
        // Both buttons come from one pair list. The colour is picked by comparing the label with
        // "GUARDAR", so renaming that label would also turn the save button to ButtonGoldEnd.
        listOf("GUARDAR" to onSave, "VOLVER" to onBack).forEach { (text, onClick) ->
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(containerColor = if (text == "GUARDAR") ButtonGoldStart else ButtonGoldEnd)
            ) {
                Text(text, color = Color.White, fontSize = 18.sp)
            }
        }
    }
}
