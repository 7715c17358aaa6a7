/*
 * Connects the add-class-code screen to a ClassCodeViewModel. Each edit to the text is passed to
 * the view model. Save sends the current username and leaves the screen once the view model calls
 * back.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.opcionesprofesora.AddClassCodeScreen
import com.pelnefen.viewmodel.ClassCodeViewModel

@Composable
fun AnimatedContentScope.AddClassCodeRoute(navController: NavHostController, currentUsername: MutableState<String>, backStackEntry: NavBackStackEntry) {
    val vm = viewModel<ClassCodeViewModel>()
    AddClassCodeScreen(
        onCodeChange = { code -> vm.onCodeChange(code) },
        onSaveClick = { vm.saveClassCode(currentUsername.value) { navController.popBackStack() } },
        onBackClick = { navController.popBackStack() }
    )
}
