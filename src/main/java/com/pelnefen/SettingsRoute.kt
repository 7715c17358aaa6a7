/*
 * Turns a navigation destination into the settings screen. It passes on the view model given to
 * the constructor instead of creating one during composition, and its back action pops the nav
 * stack.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.ui.screens.settings.SettingsScreen
import com.pelnefen.viewmodel.SettingsViewModel

class SettingsRoute(
    private val settingsViewModel: SettingsViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // onBack is remembered with the nav controller as its key, so recompositions pass the same
        // lambda.
        SettingsScreen(
            viewModel = settingsViewModel,
            onBack = remember(navController) { { navController.popBackStack() } }
        )
    }
}
