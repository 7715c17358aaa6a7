package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.admin.AdminDashboardScreen
import com.pelnefen.viewmodel.AdminViewModel

class AdminDashboardComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val vm: AdminViewModel = viewModel()
        val onNavigateWelcome: () -> Unit = {
            navController.navigate("welcome") {
                // When "welcome" is on the back stack, it and every entry above it are removed
                // before a fresh one is pushed, so Back does not lead here.
                popUpTo("welcome") { inclusive = true }
            }
        }
        AdminDashboardScreen(vm, onNavigateWelcome)
    }
}
