package com.pelnefen.ui.screens.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
 * Pantalla de bienvenida: el nombre de la app y tres botones, entrar como alumno, entrar como
 * profesora y registrarse. Callbacks in that order, as WelcomeDestination passes them.
 */
@Composable
fun WelcomeScreen(
    onLogin: () -> Unit,
    onLoginProfesor: () -> Unit,
    onRegister: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("PelneFen", color = Color.White, fontSize = 48.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(48.dp))
        WelcomeButton("Iniciar sesión", onLogin)
        Spacer(Modifier.height(16.dp))
        WelcomeButton("Soy profesora", onLoginProfesor)
        Spacer(Modifier.height(16.dp))
        WelcomeButton("Registrarse", onRegister)
    }
}

/** White pill button with purple text, like the lesson buttons. */
@Composable
private fun WelcomeButton(text: String, onClick: () -> Unit) {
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
