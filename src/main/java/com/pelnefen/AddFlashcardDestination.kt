/*
 * Connects the add-flashcard screen to navigation. It reads the class code from the back-stack
 * entry, gets the view model and passes the code to it once. It then gives the screen the current
 * UI state and the view-model callbacks for edits, image choice, saving, visibility and lesson
 * selection.
 */
package com.pelnefen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.animation.AnimatedContentScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.ui.screens.opcionesprofesora.AddFlashcardScreen
import com.pelnefen.viewmodel.AddFlashcardViewModel
import com.pelnefen.viewmodel.UIState.AnadirEditarFlashcardUiState

class AddFlashcardDestination(private val navController: NavHostController) {
    @Composable
    fun Content(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val args = backStackEntry.arguments
        // If the arguments or the "classCode" key are missing, the code falls back to an empty
        // string, so setClassCode still runs.
        val classCode = args?.getString("classCode") ?: ""

        val vm: AddFlashcardViewModel = viewModel()
        val ui: AnadirEditarFlashcardUiState = vm.uiState.value

        // Keyed on Unit, so the class code is set only on this destination's first composition,
        // not again on later recompositions.
        LaunchedEffect(Unit) {
            vm.setClassCode(classCode)
        }
        AddFlashcardScreen(
            state = ui,
            onFlashcardChange = vm::onFlashcardChange,
            onNativeChange = vm::onNativeChange,
            onImageUrlChange = vm::onImageUrlChange,
            onImageSelected = vm::onImageSelected,
            onSave = vm::saveFlash,
            onClearMessage = vm::clearMessage,
            onBack = { navController.popBackStack() },
            onVisibilityChange = vm::onVisibilityChange,
            onLessonIdChange = vm::setLessonId
        )
    }
}
