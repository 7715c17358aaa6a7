/*
 * Draws the teacher login card: a username field, a masked password field, the Entrar button and a
 * link to registration. The screen keeps no state of its own: every value comes from the
 * LoginUiState passed in, and every edit or tap goes back through the callbacks. The caller's view
 * model therefore owns both the typed text and the loading flag.
 */
package com.pelnefen.ui.screens.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.pelnefen.ui.components.DimWhite
import com.pelnefen.ui.components.FormCard
import com.pelnefen.ui.components.FormField
import com.pelnefen.viewmodel.UIState.LoginUiState

/**
 * Login de profesora (y del Director). The password goes into the state's classCode field, the one
 * LoginViewModel.validateProfesorLogin compares with the stored contraseña.
 */
@Composable
fun LoginProfesoraScreen(
    state: LoginUiState,
    onUsernameChange: (String) -> Unit,
    onClassCodeChange: (String) -> Unit,
    onLoginClick: () -> Unit,
    onGoToRegister: () -> Unit
) {
    FormCard("Acceso profesora", account = true) {
        FormField("Nombre de usuario", state.username, onUsernameChange, OutlinedTextFieldDefaults.colors(), DimWhite, singleLine = true)
        FormField("Contraseña", state.classCode, onClassCodeChange, OutlinedTextFieldDefaults.colors(), DimWhite, singleLine = true, password = true)
        // The button is disabled while state.isLoading is true, so a second tap cannot start
        // another login before the first one ends.
        Button(
            onClick = onLoginClick,
            enabled = !state.isLoading,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Entrar") }
        TextButton(onClick = onGoToRegister) {
            Text("¿No tienes cuenta? Regístrate", color = Color.White)
        }
    }
}
