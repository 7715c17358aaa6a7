package com.pelnefen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.welcome.WelcomeScreen

/**
 * Pantalla de bienvenida con navegación a login, login profesor, y registro.
 */
@Composable
internal fun WelcomeDestination(navController: NavHostController) {
    // Callbacks are positional, so their order (login, teacher login, register) must match
    // WelcomeScreen's parameters.
    WelcomeScreen(
        { navController.navigate("login") },
        { navController.navigate("login_profesor") },
        { navController.navigate("register") }
    )
}
