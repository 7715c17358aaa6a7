package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.opcionesprofesora.AddConjugacionScreen
import com.pelnefen.viewmodel.AddConjugacionViewModel
import com.pelnefen.viewmodel.UIState.Auf1adirEditarConjugacionUiState

/**
 * Builds the content for the conjugation route. A missing "classCode" argument becomes an empty
 * string. Because LaunchedEffect is keyed on Unit, classCode is handed to the ViewModel once,
 * after the first composition, and is not reassigned on recomposition. Back pops this entry off
 * the stack.
 */
fun NavGraphBuilder.addConjugacionRoute(
    navController: NavHostController
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    val classCode = navBackStackEntry.arguments?.getString("classCode").orEmpty()
    val viewModel: AddConjugacionViewModel = viewModel()
    // Pasar el classCode al ViewModel
    LaunchedEffect(Unit) { viewModel.classCode = classCode }
    // Estado actual de la UI
    val addConjugacionState: Auf1adirEditarConjugacionUiState = viewModel.uiState.value
    
    AddConjugacionScreen(
        state = addConjugacionState,
        onQuestionChange = viewModel::onQuestionChange,
        onOption1Change = viewModel::onOption1Change,
        onOption2Change = viewModel::onOption2Change,
        onOption3Change = viewModel::onOption3Change,
        onOption4Change = viewModel::onOption4Change,
        onCorrectAnswerChange = viewModel::onCorrectAnswerChange,
        onLessonIdChange = viewModel::onLessonIdChange,
        onSaveClick = viewModel::saveConjugacion,
        onMessageShown = viewModel::clearMessage,
        onBack = {
            navController.popBackStack()
        },
        onVisibilityChange = { visible -> viewModel.onVisibilityChange(visible) }

    )
}
