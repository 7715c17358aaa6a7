/*
 * Draws the entry page through PillButtonPage: the app name as a 48 sp title and three labels,
 * each paired with the callback it should trigger, on a page that can scroll.
 */
package com.pelnefen.ui.screens.welcome

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.components.PillButtonPage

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
    PillButtonPage(
        "PelneFen",
        listOf("Iniciar sesión" to onLogin, "Soy profesora" to onLoginProfesor, "Registrarse" to onRegister),
        titleSize = 48.sp,
        scrollable = true
    )
}
