/*
 * Connects a navigation destination to the quiz edit screen. It reads an optional id from the back
 * stack entry and asks the view model to load that quiz. It then passes the current state and the
 * view model callbacks to the screen, and saving acts only when an id exists.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.ui.screens.quiz.AddQuizScreen
import com.pelnefen.viewmodel.AddQuizViewModel
import com.pelnefen.viewmodel.UIState.AnadirEditarQuizUiState

@Composable
fun AnimatedContentScope.AddQuizDestination(
    entry: NavBackStackEntry,
    nav:   NavHostController
) {
    // viewModel() scopes the instance to the current ViewModelStoreOwner, so the same view model
    // is returned across recompositions.
    val vm: AddQuizViewModel = viewModel()
    // A null id means no argument was passed, so nothing is loaded and onSave does nothing.
    val id: String? = entry.arguments?.getString("id")

    // Load the quiz for the given id
    LaunchedEffect(id) { if (id != null) vm.loadQuizById(id) }

    // Current UI state of the view model
    val state: AnadirEditarQuizUiState = vm.uiState.value

    AddQuizScreen(
        state                = state,
        onQuestionChange     = vm::onQuestionChange,
        onOption1Change      = vm::onOption1Change,
        onOption2Change      = vm::onOption2Change,
        onOption3Change      = vm::onOption3Change,
        onOption4Change      = vm::onOption4Change,
        onCorrectAnswerChange= vm::onCorrectAnswerChange,
        onSave               = { if (id != null) vm.updateQuiz(id) },
        onClearMessage       = vm::clearMessage,
        onBack               = { nav.popBackStack() },
        onLessonIdChange     = vm::onLessonIdChange,
        onVisibilityChange   = vm::onVisibilityChange,
        id                   = id
    )
}
