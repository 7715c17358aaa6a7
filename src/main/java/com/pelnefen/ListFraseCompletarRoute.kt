/*
 * Turns a navigation destination into the teacher-side list screen for fill-in phrases. It reads a
 * class code from the back-stack arguments, gets a view model and passes its current state to the
 * screen with remembered callbacks. Loading, deleting and lesson-visibility changes go to the view
 * model, while edit and back go through the nav controller.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.viewmodel.AddFraseCompletarViewModel

class ListFraseCompletarRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // A missing argument bundle or key becomes an empty string, which is passed to
        // loadByClassCode as it is.
        val classCode = backStackEntry.arguments?.getString("classCode") ?: ""
        // viewModel() comes from the current ViewModelStoreOwner, so recompositions reuse one
        // instance.
        val viewModel: AddFraseCompletarViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
        val uiState = viewModel.uiState.value
        // Each callback is remembered with its captured values as keys, so the screen gets the
        // same lambda until the view model, class code or controller changes. Editing item 7
        // navigates to "add_frase_completar/edit/7".
        com.pelnefen.ui.screens.opcionesprofesora.ListFraseCompletarScreen(
            uiState = uiState,
            onLoad = remember(viewModel, classCode) { { viewModel.loadByClassCode(classCode) } },
            onEdit = remember(navController) { { item: com.pelnefen.model.FraseCompletar ->
                navController.navigate("add_frase_completar/edit/${item.id}")
            } },
            onDelete = remember(viewModel) { viewModel::delete },
            onBack = remember(navController) { { navController.popBackStack() } },
            onToggleLessonVisibility = remember(viewModel) { { lessonId: String, isVisible: Boolean ->
                viewModel.toggleLessonVisibility(lessonId, isVisible)
            } }
        )
    }
}
