/*
 * Registers the frase_mode_selector destination, whose screen leads either to the teacher options
 * route or to the completion game.
 */
package com.pelnefen

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import com.pelnefen.ui.screens.frases.FraseModeSelectorScreen

internal fun NavGraphBuilder.fraseModeSelectorRoute(nav: NavHostController) {
    // Both mode callbacks push a new destination, so backing out of either returns here; onBack
    // pops this selector itself.
    composable(route = "frase_mode_selector") {
        FraseModeSelectorScreen(
            onTeacherMode = { nav.navigate("frases_opciones") },
            onStudentMode = { nav.navigate("frase_completar_game") },
            onBack = { nav.popBackStack() }
        )
    }
}
