/*
 * Composable registration destination that shows each view model message as a short Toast and
 * passes screen input and clicks to the view model; the login link pops the back stack.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope

/**
 * REGISTER SCREEN
 * 
 * Create new account destination.
 * 
 * Features:
 * - Username and password input
 * - Validation feedback via Toast
 */
class RegisterDestination(
    private val context: android.content.Context,
    private val navController: androidx.navigation.NavHostController
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: androidx.navigation.NavBackStackEntry
    ) {
        // Obtained through viewModel(), so it is scoped to the current ViewModelStoreOwner and
        // kept across recompositions.
        val registerViewModel: com.pelnefen.viewmodel.RegisterViewModel = 
            androidx.lifecycle.viewmodel.compose.viewModel()
        val uiState = registerViewModel.uiState.value

        // Show validation messages
        androidx.compose.runtime.LaunchedEffect(uiState.message) {
            // The effect runs again whenever the message changes, and a null message shows
            // nothing.
            uiState.message?.let { message ->
                android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show()
                // Clears the message after the Toast so it is not shown again.
                registerViewModel.clearMessage()
            }
        }

        com.pelnefen.ui.screens.register.RegisterScreen(
            uiState = uiState,
            onUsernameChange = { registerViewModel.onNombreChange(it) },
            onPasswordChange = { registerViewModel.onContraseñaChange(it) },
            onRegisterClick = { registerViewModel.saveUsuario() },
            onNavigateToLogin = { navController.popBackStack() }
        )
    }
}
