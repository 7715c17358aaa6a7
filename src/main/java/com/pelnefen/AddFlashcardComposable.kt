/*
 * Backs the flashcard add/edit navigation destination. It reads the optional "id" argument, loads
 * that flashcard into the view model, and passes the view model's current UI state and handlers to
 * AddFlashcardScreen. Back pops the navigation stack.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.opcionesprofesora.AddFlashcardScreen
import com.pelnefen.viewmodel.AddFlashcardViewModel
import com.pelnefen.viewmodel.UIState.AnadirEditarFlashcardUiState

class AddFlashcardComposable(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // viewModel() returns the instance held by the current ViewModelStoreOwner, so
        // recompositions reuse it.
        val vm: AddFlashcardViewModel = viewModel()
        val id = backStackEntry.arguments?.getString("id")

        // Cargar flashcard automáticamente si es edición
        LaunchedEffect(id) {
            // The effect is keyed on id, so it reruns only when id changes; a null id loads
            // nothing.
            if (id != null) {
                vm.loadFlashcardById(id)
            }
        }

        val state: AnadirEditarFlashcardUiState = vm.uiState.value

        // Save forwards only when id is non-null, and then calls updateFlashcard with that id.
        AddFlashcardScreen(
            state = state,
            onFlashcardChange = vm::onFlashcardChange,
            onNativeChange = vm::onNativeChange,
            onImageUrlChange = vm::onImageUrlChange,
            onImageSelected = vm::onImageSelected,
            onSave = { id?.let { vm.updateFlashcard(it) } },
            onClearMessage = vm::clearMessage,
            onBack = { navController.popBackStack() },
            onVisibilityChange = vm::onVisibilityChange,
            onLessonIdChange = vm::setLessonId,
            id = id

        )
    }
}
