/*
 * Registers a destination keyed by a classCode path argument that shows the conjugation list. The
 * callbacks link the screen to a view model obtained through viewModel() and to the navigation
 * controller. Edits open add_conjugacion_completar/edit/{id}, and deletion and lesson visibility
 * go to the view model.
 */
package com.pelnefen

import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.pelnefen.ui.screens.opcionesprofesora.ListConjugacionCompletarScreen
import com.pelnefen.viewmodel.AddConjugacionCompletarViewModel

/** Ruta: list_conjugacion_completar/{classCode} */
fun NavGraphBuilder.listConjugacionCompletarRoute(nav: NavHostController) {
    // The argument has an empty default and is read back with an empty fallback, so a missing
    // classCode reaches loadByClassCode as an empty string rather than null.
    composable(
        route = "list_conjugacion_completar/{classCode}",
        arguments = listOf(
            navArgument("classCode") { type = NavType.StringType ; defaultValue = ""}
        )
    ) { backStack ->
        val classCode = backStack.arguments?.getString("classCode") ?: ""

        // ViewModel de la lista
        val vm: AddConjugacionCompletarViewModel = viewModel()

        // The state is passed down as a plain value, so the screen shows new items only when this
        // block runs again.
        val state = vm.uiState.value

        // This route never loads the list by itself. Items appear only after onLoad calls
        // loadByClassCode with this classCode.
        ListConjugacionCompletarScreen(
            uiState = state,
            onLoad = { vm.loadByClassCode(classCode) },
            onEdit = { conj -> nav.navigate("add_conjugacion_completar/edit/${conj.id}") },
            onDelete = vm::delete,
            onBack = { nav.popBackStack() },
            onToggleLessonVisibility = { lesson, visible -> vm.toggleLessonVisibility(lesson, visible) }
        )
    }
}
