/*
 * Shows a screen for typing a class code: a gradient backdrop centres a card with a title, a text
 * field and two pill-shaped buttons. The field keeps its text in remembered state and sends each
 * edit to onCodeChange. The buttons only fire onSaveClick and onBackClick, so the caller must
 * track the code to save it.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.theme.ButtonGoldEnd
import com.pelnefen.ui.theme.ButtonGoldStart
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.ui.theme.CardBackground

/**
 * The caller passes no starting value, so the field starts empty whenever the screen enters
 * composition.
 */
@Composable
fun AddClassCodeScreen(
    onCodeChange: (String) -> Unit,
    onSaveClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // Estado local del campo; cada cambio se reenvía también a onCodeChange.
    var code by remember { mutableStateOf("") }
    // The gradient runs top to bottom, from PelneFenPink to PelneFenPurple.
    val backgroundBrush = Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple))

    Box(
        modifier = Modifier.fillMaxSize().background(backgroundBrush),
        contentAlignment = Alignment.Center
    ) {
        // fillMaxWidth(0.9f) makes the card 90% of the width, e.g. 324 dp on a 360 dp screen;
        // background comes before padding, so the 32 dp inset sits inside the rounded card.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .background(CardBackground, shape = RoundedCornerShape(32.dp))
                .padding(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            Text("Añadir Código de Clase", color = Color.White, fontSize = 24.sp)
            // Local state is set before onCodeChange, so the field shows each keystroke even if
            // the caller ignores it.
            OutlinedTextField(
                value = code,
                onValueChange = { newCodeValue ->
                    code = newCodeValue
                    onCodeChange(newCodeValue)
                },
                label = { Text("Código de Clase", color = Color.White.copy(alpha = 0.7f)) },
                modifier = Modifier.fillMaxWidth()
            )
            // RoundedCornerShape(50) rounds by half the shorter side, giving fully round ends;
            // clickable precedes padding, so taps register across the padded area.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ButtonGoldStart, RoundedCornerShape(50))
                    .clickable { onSaveClick() }
                    .padding(vertical = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text("GUARDAR", color = Color.White, fontSize = 18.sp)
            }
            // Shaped like the save button, but filled with ButtonGoldEnd.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ButtonGoldEnd, RoundedCornerShape(50))
                    .clickable { onBackClick() }
                    .padding(vertical = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text("VOLVER", color = Color.White, fontSize = 18.sp)
            }
        }
    }
}
