package com.pelnefen.ui.screens.conjugacion

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple

/**
 * Elige el juego de conjugación: con cuatro opciones o escribiendo la forma. White pill buttons
 * on the gradient, as on the welcome screen; the last one goes back.
 */
@Composable
fun ConjugacionModeSelectorScreen(
    onOpciones: () -> Unit,
    onCompletarGame: () -> Unit,
    onBack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Conjugación", color = Color.White, fontSize = 40.sp, fontWeight = FontWeight.Bold)
        listOf("Con opciones" to onOpciones, "Escribir la forma" to onCompletarGame, "Volver" to onBack).forEach { (text, onClick) ->
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth().height(60.dp),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 6.dp)
            ) {
                Text(text, color = PelneFenPurple, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}
