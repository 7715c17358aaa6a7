package com.pelnefen

import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.pelnefen.ui.screens.opcionesprofesora.AddConjugacionCompletarScreen
import com.pelnefen.viewmodel.AddConjugacionCompletarViewModel

/** Ruta: add_conjugacion_completar/edit/{id} */
private fun NavGraphBuilder.addConjugacionCompletarRoute(nav: NavHostController) {
    // The id is nullable with a null default, so this destination can be built without an id, and
    // the code below must handle a null id.
    composable(
        route = "add_conjugacion_completar/edit/{id}",
        arguments = listOf(navArgument("id") { nullable = true; defaultValue = null })
    ) { backStack ->
        val id = backStack.arguments?.getString("id")
        // The ViewModel is scoped to this back stack entry, so the edit screen never shares the
        // list screen's instance.
        val vm: AddConjugacionCompletarViewModel = viewModel()

        // Keyed on id, the load runs once per id rather than on every recomposition. A null id
        // loads nothing.
        LaunchedEffect(id) {
            id?.let { vm.loadById(it) }
        }

        AddConjugacionCompletarScreen (
            uiState = vm.uiState.value,
            onThemeChange = vm::onThemeChange,
            onLessonChange = vm::onLessonChange,
            onLoadExampleFile = vm::loadExampleFile,
            // Solo se actualiza cuando hay un id existente
            onSave = { id?.let { vm.update(it) } },
            onBack = { nav.popBackStack() },
            conjugacionId = id,
            onVisibilityChange = { visible -> vm.onVisibilityChange(visible) },
        )
    }

}
