package com.pelnefen

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.pelnefen.ui.screens.frases.FraseModeSelectorScreen

private fun NavGraphBuilder.fraseModeSelectorRoute(nav: NavHostController) {
    // These route strings must match the routes registered for the teacher and student screens.
    composable(route = "frases") {
        FraseModeSelectorScreen(
            onTeacherMode = { nav.navigate("frases_opciones") },
            onStudentMode = { nav.navigate("frase_completar_game") },
            onBack = { nav.popBackStack() }
        )
    }
}
