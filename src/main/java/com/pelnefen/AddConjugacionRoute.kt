/*
 * Shows the add/edit conjugation form through AddConjugacionScreen, with its field edits, save,
 * message dismissal and visibility changes forwarded to AddConjugacionViewModel. The
 * addConjugacionRoute extension reads a "classCode" argument, hands it to the view model once and
 * saves through saveConjugacion. AddConjugacionRoute reads an "id" argument instead, reloads
 * through loadConjugacionEffect whenever that id changes, and saves through updateConjugacion.
 * Both read the current uiState value when they compose, and both go back by popping the
 * navigation back stack.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.opcionesprofesora.AddConjugacionScreen
import com.pelnefen.viewmodel.AddConjugacionViewModel
import com.pelnefen.viewmodel.UIState.AnadirEditarConjugacionUiState

/**
 * Returns the destination content as a lambda instead of registering a route, so the caller must
 * attach it to a destination; a missing argument bundle or key yields an empty classCode.
 */
fun NavGraphBuilder.addConjugacionRoute(
    navController: NavHostController
): @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) = { navBackStackEntry ->
    val classCode = navBackStackEntry.arguments?.getString("classCode").orEmpty()
    val viewModel: AddConjugacionViewModel = viewModel()
    // Pasar el classCode al ViewModel
    LaunchedEffect(Unit) { viewModel.setClassCode(classCode) }
    // Estado actual de la UI
    val addConjugacionState: AnadirEditarConjugacionUiState = viewModel.uiState.value
    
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

/**
 * Class-based variant; the composable invoke operator lets an instance be called directly as
 * destination content.
 */
class AddConjugacionRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Null when the entry has no "id" argument; the save callback below then does nothing.
        val conjugacionId = backStackEntry.arguments?.getString("id")

        // viewModel() returns the same instance across recompositions, so remembering callbacks
        // keyed on vm stays valid.
        val vm: AddConjugacionViewModel = viewModel()

        // se vuelve a lanzar cada vez que cambia conjugacionId
        LaunchedEffect(conjugacionId) {
            // Also runs when the id is null, leaving that case to loadConjugacionEffect.
            loadConjugacionEffect(conjugacionId, vm)
        }

        val uiState = vm.uiState.value

        // Callbacks are remembered so the screen gets the same lambda instances across
        // recompositions. onSave is also keyed on conjugacionId, so it never saves under an
        // outdated id.
        AddConjugacionScreen(
            state = uiState,
            onQuestionChange = remember(vm) { vm::onQuestionChange },
            onOption1Change = remember(vm) { vm::onOption1Change },
            onOption2Change = remember(vm) { vm::onOption2Change },
            onOption3Change = remember(vm) { vm::onOption3Change },
            onOption4Change = remember(vm) { vm::onOption4Change },
            onCorrectAnswerChange = remember(vm) { vm::onCorrectAnswerChange },
            onLessonIdChange = remember(vm) { vm::onLessonIdChange },
            onSaveClick = remember(conjugacionId, vm) { { if (conjugacionId != null) vm.updateConjugacion(conjugacionId) } },
            onMessageShown = remember(vm) { vm::clearMessage },
            onBack = remember(navController) { { navController.popBackStack() } },
            onVisibilityChange = remember(vm) { { isVisible -> vm.onVisibilityChange(isVisible) } },
            id = conjugacionId
        )
    }

}
