/*
 * Provides the composable content for the destination that edits a vocabulary word, following the
 * same pattern as the phrase editor. The optional "id" route argument drives a keyed load effect.
 * The view model's uiState value goes to AddVocabScreen, and the screen's text and save events go
 * back through remembered callbacks.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.ui.screens.vocabulario.AddVocabScreen
import com.pelnefen.viewmodel.AddVocabViewModel

fun AddVocabComposable(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    return { backStackEntry ->
        val viewModel: AddVocabViewModel = viewModel()
        // Null when the route has no "id" argument; the save callback then does nothing.
        val vocabId = backStackEntry.arguments?.getString("id")

        // Load the word when editing
        LaunchedEffect(vocabId) { loadVocabByIdEffect(vocabId, viewModel) }

        val uiState = viewModel.uiState.value

        // Stable callbacks, recreated only when their keys change
        val onPalabraInglesChange = remember(viewModel) { { text: String -> viewModel.onPalabraInglesChange(text) } }
        val onPalabraEspanolChange = remember(viewModel) { { text: String -> viewModel.onPalabraEspanolChange(text) } }
        val onTemaChange = remember(viewModel) { { text: String -> viewModel.onTemaChange(text) } }
        // With vocabId null the let is skipped and the lambda yields Unit, so onSave never calls
        // updateVocab without an id.
        val onUpdateVocab = remember(vocabId, viewModel) { { vocabId?.let { viewModel.updateVocab(it) } ?: Unit } }
        val onClearMessage = remember(viewModel) { { viewModel.clearMessage() } }
        // Typed as () -> Unit so the Boolean from popBackStack is dropped.
        val onBack = remember<() -> Unit>(navController) { { navController.popBackStack() } }

        AddVocabScreen(
            uiState = uiState,
            onPalabraInglesChange = onPalabraInglesChange,
            onPalabraEspanolChange = onPalabraEspanolChange,
            onTemaChange = onTemaChange,
            onSave = onUpdateVocab,
            onClearMessage = onClearMessage,
            onBack = onBack,
            vocabId = vocabId
        )
    }
}
