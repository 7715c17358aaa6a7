/*
 * Shows the quiz creation form for one class. The route reads the class code from the entry's
 * arguments and gives it to an AddQuizViewModel. It then wires every field, save and message
 * callback of AddQuizScreen straight to that view model, and back only pops this entry.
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

@Composable
fun AnimatedContentScope.AddQuizAddRoute(
    navController: NavHostController,
    backStackEntry: NavBackStackEntry,
) {
    // Taken from the current ViewModelStoreOwner, which inside a NavHost is the back stack entry,
    // so form input outlives recompositions.
    val addQuizViewModel: AddQuizViewModel = viewModel()
    // A missing "classCode" argument becomes an empty string, never null.
    val classCode = backStackEntry.arguments?.getString("classCode") ?: ""
    val uiState = addQuizViewModel.uiState.value

    // Keyed on Unit, so the class code is set once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        addQuizViewModel.setClassCode(classCode)
    }

    // The screen keeps no form data of its own. Each edit goes to the view model through a bound
    // method reference and comes back in uiState on the next composition.
    AddQuizScreen(
        state = uiState,
        onQuestionChange = addQuizViewModel::onQuestionChange,
        onOption1Change = addQuizViewModel::onOption1Change,
        onOption2Change = addQuizViewModel::onOption2Change,
        onOption3Change = addQuizViewModel::onOption3Change,
        onOption4Change = addQuizViewModel::onOption4Change,
        onCorrectAnswerChange = addQuizViewModel::onCorrectAnswerChange,
        onSave = addQuizViewModel::saveQuiz,
        onClearMessage = addQuizViewModel::clearMessage,
        onBack = { navController.popBackStack() },
        onLessonIdChange = addQuizViewModel::onLessonIdChange,
        onVisibilityChange = addQuizViewModel::onVisibilityChange,
    )
}
