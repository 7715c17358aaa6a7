/*
 * Draws the student sign-up form as a stateless composable: it shows nombre and contraseña from
 * the given UsuarioUiState and passes every edit, the register tap and the login link up to the
 * caller. Nothing here validates input or tracks loading, so whatever owns uiState must do both
 * and feed the new values back, or the fields won't change as the user types.
 */
package com.pelnefen.ui.screens.register

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.components.FormField
import com.pelnefen.ui.components.FormPage
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.UIState.UsuarioUiState

/**
 * Registro del alumno: nombre y contraseña, el botón "Registrarse" y un enlace de vuelta al
 * inicio de sesión. The fields show [uiState]; every keystroke goes to the caller.
 */
@Composable
fun RegisterScreen(
    uiState: UsuarioUiState,
    onUsernameChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onRegisterClick: () -> Unit,
    onNavigateToLogin: () -> Unit
) {
    FormPage("Crear cuenta", account = true) {
        // The callback is onUsernameChange but the value shown is uiState.nombre, so that callback
        // must update nombre for typed text to appear.
        FormField("Nombre", uiState.nombre, onUsernameChange, singleLine = true)
        FormField("Contraseña", uiState.contraseña, onPasswordChange, singleLine = true, password = true)
        // This button has no enabled condition, so every tap calls onRegisterClick;
        // RoundedCornerShape(50) is a percentage, which gives the pill shape.
        Button(
            onClick = onRegisterClick,
            modifier = Modifier.fillMaxWidth().height(60.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = Color.White)
        ) {
            Text("Registrarse", color = PelneFenPurple, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        TextButton(onClick = onNavigateToLogin) {
            Text("¿Ya tienes cuenta? Inicia sesión", color = Color.White)
        }
    }
}
