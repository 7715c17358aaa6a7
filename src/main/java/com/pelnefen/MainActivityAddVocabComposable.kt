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
fun AnimatedContentScope.MainActivityAddVocabComposable(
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
        addVocabViewModel.setClassCode(classCode)
    }

    AddVocabScreen(
        uiState = uiState,
        onPalabraIngles = addVocabViewModel::onPalabraInglesChange,
        onPalabraEspanol = addVocabViewModel::onPalabraEspanolChange,
        onTema = addVocabViewModel::onTemaChange,
        onSave = addVocabViewModel::saveVocab,
        errormessagedismiss = addVocabViewModel::clearMessage,
        navBack = { navController.popBackStack() },
    )
}
