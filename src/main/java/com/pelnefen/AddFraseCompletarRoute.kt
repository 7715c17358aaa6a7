/*
 * Connects AddFraseCompletarScreen to an AddFraseCompletarViewModel, once for adding an entry and
 * once for editing one. The add route reads the class code from the navigation arguments and
 * passes it to the ViewModel. The edit route reads an id, loads that entry through LoadByIdAction
 * and saves with update. Both routes pop the back stack when the screen asks to go back.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.ui.screens.opcionesprofesora.AddFraseCompletarScreen
import com.pelnefen.viewmodel.AddFraseCompletarViewModel

internal class AddFraseCompletarAddRoute(
    private val navController: NavHostController
) {

    @Composable
    fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing argument bundle or classCode key falls back to an empty string, which is still
        // passed to setClassCode.
        val initialClassCode = backStackEntry.arguments?.getString("classCode") ?: ""
        val vm: AddFraseCompletarViewModel = viewModel()

        // Keyed on Unit, so setClassCode runs once when the route enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            vm.setClassCode(initialClassCode)
        }

        AddFraseCompletarScreen(
            uiState = vm.uiState.value,
            onQuestionChange = vm::onQuestionChange,
            onAnswerChange = vm::onAnswerChange,
            onLessonIdChange = vm::onLessonIdChange,
            onVisibilityChange = { vm.onVisibilityChange(it) },
            onSave = vm::save,
            onBack = { navController.popBackStack() }
        )
    }
}

class AddFraseCompletarRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val frasecompletarId = backStackEntry.arguments?.getString("id")
        val viewModel: AddFraseCompletarViewModel = viewModel()
        val uiState = viewModel.uiState.value
        
        // Efecto SIMPLE - solo carga en navegación
        LaunchedEffect(frasecompletarId) {
            // The effect restarts only when the id changes, and a null id loads nothing.
            LoadByIdAction(frasecompletarId, viewModel)()
        }
        
        // Each callback is wrapped in remember, so the screen gets the same lambda instance across
        // recompositions until one of its keys changes.
        AddFraseCompletarScreen(
            uiState = uiState,
            onQuestionChange = remember(viewModel) { viewModel::onQuestionChange },
            onAnswerChange = remember(viewModel) { viewModel::onAnswerChange },
            onLessonIdChange = remember(viewModel) { viewModel::onLessonIdChange },
            onVisibilityChange = remember(viewModel) { { viewModel.onVisibilityChange(it) } },
            onSave = remember(frasecompletarId, viewModel) {
                {
                    // With no id there is nothing to update, so saving does nothing.
                    if (frasecompletarId != null) {
                        viewModel.update(frasecompletarId)
                    }
                }
            },
            onBack = remember(navController) { { navController.popBackStack() } },
            frasecompletarId = frasecompletarId
        )
    }
}
