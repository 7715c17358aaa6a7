/*
 * Shows the vocabulary list for the class named by the route's classCode. The AddVocabViewModel
 * loads that class's vocab and its uiState feeds ListVocabScreen. The screen's callbacks either go
 * back into the view model (reload, delete, clear message, topic filter) or navigate (edit, back).
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.model.Vocabulario
import com.pelnefen.ui.screens.opcionesprofesora.ListVocabScreen
import com.pelnefen.viewmodel.AddVocabViewModel

@Composable
fun AnimatedContentScope.ListVocabDestination(navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // A missing classCode argument becomes an empty string rather than null, and that empty code
    // is still used for loading.
    val classCode = backStackEntry.arguments?.getString("classCode") ?: ""
    // viewModel() with no owner argument takes the nearest LocalViewModelStoreOwner, so the same
    // instance and its loaded list survive recompositions of this destination.
    val vm = viewModel<AddVocabViewModel>()
    val uiState = vm.uiState.value
    // Keyed on classCode, so vocab loads once on entry and again only when the code changes, not
    // on every recomposition.
    LaunchedEffect(classCode) {
        vm.loadVocabsByClassCode(classCode)
    }
    // The edit route carries the vocab's id in its path, while delete passes only the id string to
    // the view model.
    ListVocabScreen(
        uiState = uiState,
        onRefreshVocabs = {
            vm.loadVocabsByClassCode(classCode)
        },
        onEditVocab = { vocab: Vocabulario ->
            // Navegar a la pantalla de edición
            navController.navigate("add_vocab/edit/${vocab.id}")
        },
        onDeleteVocab = { vocabId: String ->
            vm.deleteVocab(vocabId)
        },
        onClearMessage = { vm.clearMessage() },
        onBackClick = { navController.popBackStack() },
        onTemaFilterChange = { vm.onSelectedTemaFilterChange(it) }
    )
}
