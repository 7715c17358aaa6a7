package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.ui.screens.opcionesprofesora.AddFraseCompletarScreen
import com.pelnefen.viewmodel.AddFraseCompletarViewModel

private class AddFraseCompletarRoute(
    private val navController: NavHostController
) {

    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing arguments bundle or missing classCode argument gives an empty class code.
        val initialClassCode = backStackEntry.arguments?.getString("classCode") ?: ""
        val vm: AddFraseCompletarViewModel = viewModel()

        // Keyed on Unit, so the class code is set once when this enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            vm.setClassCode(initialClassCode)
        }

        AddFraseCompletarScreen(
            state = vm.uiState.value,
            onQuestionChange = vm::onQuestionChange,
            onAnswerChange = vm::onAnswerChange,
            onLessonIdChange = vm::onLessonIdChange,
            onVisibilityChange = { vm.onVisibilityChange(it) },
            onSave = vm::save,
            onBack = { navController.popBackStack() }
        )
    }
}
