/*
 * Hosts the teacher options screen inside navigation. It obtains a class-code view model, runs two
 * keyed effects against it, and wires the screen's click callbacks to navigation routes. Most
 * routes append the view model's selected code, read when the click happens, so a choice made
 * through onCodeSelected changes where later clicks lead. The student list route opens only when a
 * code is selected. Going back navigates to welcome after clearing the whole back stack.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.profesora.OpcionesProfesoraScreen
import com.pelnefen.viewmodel.ClassCodeListViewModel

/**
 * currentUsername is passed as the state holder rather than its value, so the load effect below
 * gets the holder itself.
 */
@Composable
internal fun OpcionesProfesoraDestination(
    scope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
    currentUsername: MutableState<String>
) {
    // viewModel() returns the instance scoped to the current ViewModelStoreOwner, so it survives
    // recomposition.
    val vm: ClassCodeListViewModel = viewModel()
    // Reading the value here makes this composable recompose when the name changes, and it
    // supplies the key for the effect below.
    val username = currentUsername.value

    // Keyed on the username, this effect is cancelled and relaunched only when the name changes.
    // The block built on other recompositions is ignored.
    LaunchedEffect(username, block = LoadClassCodesEffect(vm, currentUsername))

    // Keyed on the class code collection, this effect restarts whenever that value changes by
    // equality. An equal list does not restart it.
    LaunchedEffect(vm.classCodes, block = SelectFirstClassCodeEffect(vm))

    // The list and the selection come from the view model, and selection changes go back only
    // through vm.selectCode. This keeps the view model the one holder of the code that the routes
    // use.
    OpcionesProfesoraScreen(
        classCodes = vm.classCodes,
        selectedCode = vm.selectedCode,
        onCodeSelected = vm::selectCode,
        onVocabClick = {
            navController.navigate("add_vocab/add/${vm.selectedCode}")
        },
        onQuizClick = {
            navController.navigate("add_quiz/add/${vm.selectedCode}")
        },
        onFraseOpcionesClick = {
            navController.navigate("add_frase_opciones/add/${vm.selectedCode}")
        },
        onFlashCardClick = {
            navController.navigate("add_flashcard/add/${vm.selectedCode}")
        },
        onListVocabClick = {
            navController.navigate("list_vocab/${vm.selectedCode}")
        },
        onListQuizClick = {
            navController.navigate("list_quiz/${vm.selectedCode}")
        },
        onListFraseOpcionesClick = {
            navController.navigate("list_frase_opciones/${vm.selectedCode}")
        },
        onListFlashCardClick = {
            navController.navigate("list_flashcard/${vm.selectedCode}")
        },
        onAddClassCodeClick = {
            navController.navigate("add_class_code")
        },
        onConjugacionClick = {
            navController.navigate("add_conjugacion/add/${vm.selectedCode}")
        },
        onListConjugacionClick = {
            navController.navigate("list_conjugacion/${vm.selectedCode}")
        },
        onListAlumnosClick = {
            vm.selectedCode?.let { navController.navigate("list_alumnos/$it") }
        },
        onAddConjugacionCompletarClick = {
            navController.navigate("add_conjugacion_completar/add/${vm.selectedCode}")
        },
        onListConjugacionCompletarClick = {
            navController.navigate("list_conjugacion_completar/${vm.selectedCode}")
        },
        onAddFraseCompletarClick = {
            navController.navigate("add_frase_completar/add/${vm.selectedCode}")
        },
        onListFraseCompletarClick = {
            navController.navigate("list_frase_completar/${vm.selectedCode}")
        },
        onBackClick = {
            navController.navigate("welcome") {
                // Pops the whole back stack (the login already removed "welcome"), so Back
                // cannot return here after logout.
                popUpTo(navController.graph.id) { inclusive = true }
            }
        }
    )
}
