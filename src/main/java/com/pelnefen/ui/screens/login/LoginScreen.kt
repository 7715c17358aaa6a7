/*
 * Draws the student login page: two single-line fields bound to uiState.username and
 * uiState.classCode, then one wide Entrar button. Like the teacher login, the screen is stateless.
 * It only reads LoginUiState and reports each edit and the tap through the callbacks, leaving
 * validation and navigation to the caller.
 */
package com.pelnefen.ui.screens.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.components.FormField
import com.pelnefen.ui.components.FormPage
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.UIState.LoginUiState

/**
 * Entrada del alumno: nombre y código de clase (sin contraseña) y el botón "Entrar".
 * The fields show [uiState]; every keystroke goes to the caller.
 */
@Composable
fun LoginScreen(
    uiState: LoginUiState,
    onUsernameChange: (String) -> Unit,
    onClassCodeChange: (String) -> Unit,
    onLogin: () -> Unit
) {
    FormPage("Iniciar sesión", account = true) {
        FormField("Nombre", uiState.username, onUsernameChange, singleLine = true)
        FormField("Código de clase", uiState.classCode, onClassCodeChange, singleLine = true)
        // RoundedCornerShape(50) is a percentage, so with the 60.dp height the corners round into
        // a full pill. The white container sets off the bold purple label inside it.
        Button(
            onClick = onLogin,
            modifier = Modifier.fillMaxWidth().height(60.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = Color.White)
        ) {
            Text("Entrar", color = PelneFenPurple, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
    }
}
