/*
 * Puts the phrase list on a navigation route. It reads the class code from the route arguments,
 * starts a phrase load on an AddFraseOpcionesViewModel, and renders ListFraseOpcionesScreen from
 * that view model's current state. Edits go to the phrase edit route by id, and back pops the
 * stack. Deletes, clearing shown messages and lesson visibility changes are passed to the view
 * model.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.model.Frase
import com.pelnefen.ui.screens.opcionesprofesora.ListFraseOpcionesScreen
import com.pelnefen.viewmodel.AddFraseOpcionesViewModel

class FraseOpcionesListDestination(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing argument becomes an empty string, and the load below is still called with it.
        val classCode = backStackEntry.arguments?.getString("classCode") ?: ""
        val viewModel: AddFraseOpcionesViewModel = viewModel()
        val uiState   = viewModel.uiState.value

        // Remembered per view model and class code, so the screen's reload lambda only changes
        // when one of them does.
        val onLoad = remember(viewModel, classCode) {
            { viewModel.loadFrasesByClassCode(classCode) }
        }

        // Loads once on entry and again on each change of classCode.
        LaunchedEffect(classCode) {
            viewModel.loadFrasesByClassCode(classCode)
        }

        ListFraseOpcionesScreen(
            uiState               = uiState,
            onLoadFrases          = onLoad,
            onEditClick           = remember(navController) {
                                        { frase: Frase -> navController.navigate("add_frase_opciones/edit/${frase.id}") }
                                    },
            onDeleteClick         = remember(viewModel) {
                                        { id: String -> viewModel.deleteFrase(id) }
                                    },
            onMessageShown        = remember(viewModel) { { viewModel.clearMessage() } },
            onBackClick           = remember(navController) { { navController.popBackStack() } },
            onToggleLessonVisibility = remember(viewModel) {
                { lessonNumber: String, isVisible: Boolean ->
                    viewModel.toggleLessonVisibility(lessonNumber, isVisible)
                }
            }
        )
    }
}
