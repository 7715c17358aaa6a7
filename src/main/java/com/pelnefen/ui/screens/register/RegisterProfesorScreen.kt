/*
 * Draws the teacher sign-up form from the view model's uiState and sends each edit and the
 * register tap back to it, so the screen keeps no form state of its own. Messages go through
 * MessageToast and are cleared with clearMessage. A LaunchedEffect keyed on isSuccess calls
 * onSuccess once success turns true, so navigation runs as an effect rather than during
 * composition.
 */
package com.pelnefen.ui.screens.register

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.pelnefen.ui.components.DimWhite
import com.pelnefen.ui.components.FormCard
import com.pelnefen.ui.components.FormField
import com.pelnefen.viewmodel.RegisterProfesorViewModel
import com.pelnefen.ui.components.MessageToast

/**
 * Registro de profesora: nombre y contraseña. Each message shows once as a Toast; on success the
 * caller's onSuccess runs (the account waits for the Director's approval).
 */
@Composable
fun RegisterProfesorScreen(
    viewModel: RegisterProfesorViewModel,
    onSuccess: () -> Unit,
    onNavigateBack: () -> Unit
) {
    // Reading .value subscribes this composable to the state, so every new state from the view
    // model recomposes the screen.
    val state = viewModel.uiState.value

    MessageToast(state.message, { viewModel.clearMessage() }, duration = Toast.LENGTH_LONG)
    // Keyed on isSuccess, the effect runs again only when that value changes, so later
    // recompositions with isSuccess still true don't call onSuccess a second time; if it is
    // already true on first composition, onSuccess runs at once.
    LaunchedEffect(state.isSuccess) {
        if (state.isSuccess) onSuccess()
    }

    FormCard("Registro de profesora", account = true) {
        FormField("Nombre de usuario", state.username, viewModel::onUsernameChange, OutlinedTextFieldDefaults.colors(), DimWhite, singleLine = true)
        FormField("Contraseña", state.password, viewModel::onPasswordChange, OutlinedTextFieldDefaults.colors(), DimWhite, singleLine = true, password = true)
        // Disabled while isLoading is true, so a second tap can't start another registration while
        // one is in progress.
        Button(
            onClick = viewModel::register,
            enabled = !state.isLoading,
            modifier = Modifier.fillMaxWidth()
        ) { Text("Registrarse") }
        TextButton(onClick = onNavigateBack) { Text("Volver", color = Color.White) }
    }
}
