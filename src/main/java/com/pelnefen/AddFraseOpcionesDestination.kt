/*
 * Shows the form for adding a phrase with four answer options and wires each callback straight to
 * the matching view model handler. The class code comes from the navigation arguments and is
 * handed to the view model once, when the destination enters composition; Back pops the navigation
 * stack.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.opcionesprofesora.AddFraseOpcionesScreen
import com.pelnefen.viewmodel.AddFraseOpcionesViewModel

internal class AddFraseOpcionesDestination(
    private val navController: NavHostController,
) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // A missing classCode argument becomes an empty string, so setFraseClassCode always gets a
        // non-null code.
        val classCode = backStackEntry.arguments?.getString("classCode") ?: ""
        // viewModel() scopes the instance to the current back stack entry, so typed values survive
        // recomposition and configuration changes.
        val viewModel: AddFraseOpcionesViewModel = viewModel()
        val uiState = viewModel.uiState.value

        // Keyed on Unit, so the class code is set once per entry into composition and not on every
        // recomposition.
        LaunchedEffect(Unit) {
            setFraseClassCode(viewModel, classCode)
        }

        AddFraseOpcionesScreen(
            uiState = uiState,
            onQuestionChange = viewModel::onQuestionChange,
            onOption1Change = viewModel::onOption1Change,
            onOption2Change = viewModel::onOption2Change,
            onOption3Change = viewModel::onOption3Change,
            onOption4Change = viewModel::onOption4Change,
            onCorrectAnswerChange = viewModel::onCorrectAnswerChange,
            onLessonIdChange = viewModel::onLessonIdChange,
            onSaveFrase = viewModel::saveFrase,
            onClearMessage = viewModel::clearMessage,
            onBack = navController::popBackStack,
            onVisibilityChange = viewModel::onVisibilityChange
        )
    }
}
