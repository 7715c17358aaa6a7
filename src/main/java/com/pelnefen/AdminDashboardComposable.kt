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
                // The whole back stack is removed (the login already removed "welcome") before a
                // fresh one is pushed, so Back does not lead here.
                popUpTo(navController.graph.id) { inclusive = true }
            }
        }
        AdminDashboardScreen(vm, onNavigateWelcome)
    }
}
