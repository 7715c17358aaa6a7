/*
 * Shows the conjugation mode selector as a navigation destination. Its three callbacks become
 * navigation actions: two push fixed routes and back pops one entry.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.ui.screens.conjugacion.ConjugacionModeSelectorScreen

@Composable
fun AnimatedContentScope.ConjugacionModeDestination(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // Each route string must match a destination registered in the NavHost.
    ConjugacionModeSelectorScreen(
        onOpciones = { navController.navigate("conjugacion_opciones") },
        onCompletarGame = { navController.navigate("conjugacion_completar_game") },
        onBack = { navController.popBackStack() }
    )
}
