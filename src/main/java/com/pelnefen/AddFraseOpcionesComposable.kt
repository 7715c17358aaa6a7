/*
 * Builds the composable content for the navigation destination that edits a multiple-choice
 * phrase. It reads the optional "id" argument from the back stack entry and asks the view model to
 * load that phrase. It then wires every screen event to a view model method. The view model's
 * uiState value flows down to AddFraseOpcionesScreen, and user edits flow back through the
 * remembered callbacks.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.ui.screens.opcionesprofesora.AddFraseOpcionesScreen
import com.pelnefen.viewmodel.AddFraseOpcionesViewModel

fun AddFraseOpcionesComposable(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        val viewModel: AddFraseOpcionesViewModel = viewModel()
        // Null when the route carries no "id" argument; then nothing is loaded and saving does
        // nothing.
        val opcionId = backStackEntry.arguments?.getString("id")

        // Load the phrase when editing
        LaunchedEffect(opcionId) {
            // Because the effect is keyed on opcionId, the load runs once on entry and again only
            // if the id changes, not on every recomposition.
            if (opcionId != null) {
                viewModel.loadFraseById(opcionId)
            }
        }

        // Read during composition, so each recomposition hands the screen the state value current
        // at that moment.
        val uiState = viewModel.uiState.value

        // Stable callbacks, recreated only when their keys change
        val onQuestionChange = remember(viewModel) { { text: String -> viewModel.onQuestionChange(text) } }
        val onOption1Change = remember(viewModel) { { text: String -> viewModel.onOption1Change(text) } }
        val onOption2Change = remember(viewModel) { { text: String -> viewModel.onOption2Change(text) } }
        val onOption3Change = remember(viewModel) { { text: String -> viewModel.onOption3Change(text) } }
        val onOption4Change = remember(viewModel) { { text: String -> viewModel.onOption4Change(text) } }
        val onCorrectAnswerChange = remember(viewModel) { { text: String -> viewModel.onCorrectAnswerChange(text) } }
        val onLessonIdChange = remember(viewModel) { { text: String -> viewModel.onLessonIdChange(text) } }
        // Keying on opcionId as well keeps the captured id current; with a null id the lambda
        // skips updateFrase and yields Unit.
        val onUpdateFrase = remember(opcionId, viewModel) { { opcionId?.let { viewModel.updateFrase(it) } ?: Unit } }
        val onClearMessage = remember(viewModel) { { viewModel.clearMessage() } }
        // The explicit () -> Unit type discards the Boolean that popBackStack returns.
        val onBack = remember<() -> Unit>(navController) { { navController.popBackStack() } }
        val onVisibilityChange = remember(viewModel) { { visible: Boolean -> viewModel.onVisibilityChange(visible) } }

        AddFraseOpcionesScreen(
            uiState = uiState,
            onQuestionChange = onQuestionChange,
            onOption1Change = onOption1Change,
            onOption2Change = onOption2Change,
            onOption3Change = onOption3Change,
            onOption4Change = onOption4Change,
            onCorrectAnswerChange = onCorrectAnswerChange,
            onLessonIdChange = onLessonIdChange,
            onSaveFrase = onUpdateFrase,
            onClearMessage = onClearMessage,
            onBack = onBack,
            onVisibilityChange = onVisibilityChange,
            opcionId = opcionId
        )
    }
}
