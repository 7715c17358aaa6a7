/*
 * Shows the teacher registration screen as a navigation destination, backed by a
 * RegisterProfesorViewModel, and returns to the previous screen.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.ui.screens.register.RegisterProfesorScreen
import com.pelnefen.viewmodel.RegisterProfesorViewModel

@Composable
fun AnimatedContentScope.RegisterProfesorDestination(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // viewModel() gets the instance from the current ViewModelStoreOwner, which inside a NavHost
    // is the back stack entry, so it survives recomposition.
    val vm = viewModel<RegisterProfesorViewModel>()
    RegisterProfesorScreen(
        viewModel = vm,
        onSuccess = {
            navController.popBackStack()
        },
        onNavigateBack = { navController.popBackStack() }
    )
}
