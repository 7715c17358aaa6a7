package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.viewmodel.AddFraseCompletarViewModel

class AddFraseCompletarRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val frasecompletarId = backStackEntry.arguments?.getString("id")
        // viewModel() here is scoped to this back stack entry, so the instance survives
        // recomposition but is not shared with the list screen's own view model.
        val viewModel: AddFraseCompletarViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
        val uiState = viewModel.uiState.value
        
        // Efecto SIMPLE - solo carga en navegación
        androidx.compose.runtime.LaunchedEffect(frasecompletarId) {
            // Keyed on the id, so loading runs when the screen is entered and again only if the id
            // changes, never on each recomposition; a null id loads nothing.
            frasecompletarId?.let { viewModel.update(it) }
        }
        
        com.pelnefen.ui.screens.opcionesprofesora.AddFraseCompletarScreen(
            uiState = uiState,
            onQuestionChange = remember(viewModel) { viewModel::onQuestionChange },
            onAnswerChange = remember(viewModel) { viewModel::onAnswerChange },
            onLessonIdChange = remember(viewModel) { viewModel::onLessonIdChange },
            onVisibilityChange = remember(viewModel) { { viewModel.onVisibilityChange(it) } },
            onSave = remember(frasecompletarId, viewModel) {
                {
                    if (frasecompletarId != null) {
                        viewModel.update(frasecompletarId)
                    }
                }
            },
            onCancel = remember(navController) { { navController.popBackStack() } },
            frasecompletarId = frasecompletarId
        )
    }
}
