/*
 * Opens the editor for fill-in conjugation items in two ways: Content reads classCode from the
 * back-stack entry, and the NavGraphBuilder extension registers an edit route that takes an
 * optional id. Both get the view model from viewModel() and read uiState.value while composing.
 * Each runs a LaunchedEffect to push data in first: the classCode for new items, or loadById for
 * edits. The edit route saves through update, and only when an id exists, so with no id the save
 * button does nothing.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument

import com.pelnefen.ui.screens.opcionesprofesora.AddConjugacionCompletarScreen
import com.pelnefen.viewmodel.AddConjugacionCompletarViewModel

class AddConjugacionCompletarRoute(
    private val navController: NavHostController
) {
    @Composable
    fun Content(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Captura el classCode de los argumentos de navegación
        val classCode = entry.arguments?.getString("classCode") ?: ""

        // viewModel() keeps one instance per ViewModelStoreOwner, so recompositions reuse this
        // view model instead of creating a new one.
        val viewModel: AddConjugacionCompletarViewModel = viewModel()
        
        // Leer el estado antes de pasarlo
        val uiState = viewModel.uiState.value

        // Pasar el classCode al ViewModel
        LaunchedEffect(Unit) {
            // Because the effect is keyed on Unit, it runs once when Content enters composition
            // and not on each recomposition. A missing argument arrives here as "".
            viewModel.setClassCode(classCode)
        }

        AddConjugacionCompletarScreen(
            uiState = uiState,
            onQuestionChange = viewModel::onQuestionChange,
            onAnswerChange = viewModel::onAnswerChange,
            onLessonIdChange = viewModel::onLessonIdChange,
            onSave = viewModel::save,
            onBack = { navController.popBackStack() },
            onVisibilityChange = { visible -> viewModel.onVisibilityChange(visible) }
        )
    }
}

/** Ruta: add_conjugacion_completar/edit/{id} */
fun NavGraphBuilder.addConjugacionCompletarRoute(nav: NavHostController) {
    // The id argument is nullable and defaults to null, so every use of id below must handle null.
    composable(
        route = "add_conjugacion_completar/edit/{id}",
        arguments = listOf(navArgument("id") { nullable = true; defaultValue = null })
    ) { backStack ->
        val id = backStack.arguments?.getString("id")
        val vm: AddConjugacionCompletarViewModel = viewModel()

        // Keyed on id, the load reruns only when the id changes. A null id loads nothing.
        LaunchedEffect(id) {
            id?.let { vm.loadById(it) }
        }

        AddConjugacionCompletarScreen (
            uiState = vm.uiState.value,
            onQuestionChange = vm::onQuestionChange,
            onAnswerChange = vm::onAnswerChange,
            onLessonIdChange = vm::onLessonIdChange,
            // Solo se actualiza cuando hay un id existente
            onSave = { id?.let { vm.update(it) } },
            onBack = { nav.popBackStack() },
            conjugacionId = id,
            onVisibilityChange = { visible -> vm.onVisibilityChange(visible) },
        )
    }

}
