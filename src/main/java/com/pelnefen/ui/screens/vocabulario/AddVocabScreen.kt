/*
 * Shows the add-or-edit form for one vocabulary word: the three text fields show values from the
 * given AnadirEditarVocabularioUiState and each edit goes up through its own callback, so the
 * caller owns all form state. vocabId only switches the title; saving always goes through onSave,
 * which has to know by itself whether it is adding or editing. Messages are passed to MessageToast
 * together with onClearMessage, which the caller uses to clear them.
 */
package com.pelnefen.ui.screens.vocabulario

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
import com.pelnefen.ui.components.GoldButtons
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.UIState.AnadirEditarVocabularioUiState
import com.pelnefen.ui.components.MessageToast

/**
 * Formulario de una palabra (inglés, español, tema). Sin [vocabId] añade, con él edita; en ambos
 * casos GUARDAR llama a [onSave]. Cada mensaje se muestra en un Toast y luego se borra.
 */
@Composable
fun AddVocabScreen(
    uiState: AnadirEditarVocabularioUiState,
    onPalabraInglesChange: (String) -> Unit,
    onPalabraEspanolChange: (String) -> Unit,
    onTemaChange: (String) -> Unit,
    onSave: () -> Unit,
    onClearMessage: () -> Unit,
    onBack: () -> Unit,
    vocabId: String? = null
) {
    MessageToast(uiState.message, onClearMessage)

    // The outer column paints the gradient behind the whole screen and scrolls, so the card stays
    // reachable when the keyboard or a large font makes it taller than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card takes 90% of the width, leaving a strip of gradient at each side, and spacedBy
        // puts 16 dp between the title, the fields and the buttons.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .background(CardBackground, shape = RoundedCornerShape(32.dp))
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // A null vocabId means a new word; any non-null id gives the edit title.
            Text(if (vocabId == null) "Añadir Vocabulario" else "Editar Vocabulario", color = Color.White, fontSize = 24.sp)
            // Built on each composition and shared by the three fields; only the text colour
            // changes, to white on the dark card.
            val fieldColors = OutlinedTextFieldDefaults.colors(focusedTextColor = Color.White, unfocusedTextColor = Color.White)
            FormField("Palabra en inglés", uiState.palabraIngles, onPalabraInglesChange, fieldColors, DimWhite, singleLine = true)
            FormField("Palabra en español", uiState.palabraEspanol, onPalabraEspanolChange, fieldColors, DimWhite, singleLine = true)
            FormField("Tema", uiState.tema, onTemaChange, fieldColors, DimWhite, singleLine = true)
            // GoldButtons receives onSave first and onBack second.
            GoldButtons(onSave, onBack)
        }
    }
}
