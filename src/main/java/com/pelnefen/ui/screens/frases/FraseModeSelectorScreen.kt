package com.pelnefen.ui.screens.frases

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
 * Elige el juego de frases: con opciones (onTeacherMode) o escribiendo la palabra que falta
 * (onStudentMode), as FraseModeSelectorRoute passes them; onBack leaves.
 */
@Composable
fun FraseModeSelectorScreen(
    onTeacherMode: () -> Unit,
    onStudentMode: () -> Unit,
    onBack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("Frases", color = Color.White, fontSize = 40.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(48.dp))
        ModeButton("Frases con opciones", onTeacherMode)
        Spacer(Modifier.height(16.dp))
        ModeButton("Escribir la palabra que falta", onStudentMode)
        Spacer(Modifier.height(16.dp))
        ModeButton("Volver", onBack)
    }
}

/** White pill button with purple text, like the welcome buttons. */
@Composable
private fun ModeButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(60.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = Color.White)
    ) {
        Text(text, color = PelneFenPurple, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    }
}
