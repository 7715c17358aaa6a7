/*
 * Shows the vocabulary form for one class. The class code from the route goes once to the view
 * model through setVocabClassCode, and every field, save and message callback of AddVocabScreen
 * calls that view model directly.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.ui.screens.vocabulario.AddVocabScreen
import com.pelnefen.viewmodel.AddVocabViewModel

@Composable
fun AnimatedContentScope.AddVocabAddRoute(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    val addVocabViewModel: AddVocabViewModel = viewModel()
    // A missing "classCode" argument falls back to an empty string, so setClassCode never receives
    // null.
    val classCode = backStackEntry.arguments?.getString("classCode") ?: ""
    val uiState = addVocabViewModel.uiState.value

    // Keyed on Unit, this runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        setVocabClassCode(addVocabViewModel, classCode)
    }

    // Back pops this entry and nothing else, so text that was typed but not saved remains only in
    // the view model that belongs to the entry.
    AddVocabScreen(
        uiState = uiState,
        onPalabraInglesChange = addVocabViewModel::onPalabraInglesChange,
        onPalabraEspanolChange = addVocabViewModel::onPalabraEspanolChange,
        onTemaChange = addVocabViewModel::onTemaChange,
        onSave = addVocabViewModel::saveVocab,
        onClearMessage = addVocabViewModel::clearMessage,
        onBack = { navController.popBackStack() },
    )
}
