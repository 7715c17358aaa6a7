package com.pelnefen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.frases.ListFlashcardScreen
import com.pelnefen.viewmodel.AddFlashcardViewModel

/**
 * Ruta Jetpack Navigation para listar las flashcards de una lección.
 *
 * @param navController controlador de navegación para moverse entre pantallas.
 */
class ListFlashcardRoute(private val navController: NavHostController) {

    /**
     * Composable que se invoca al entrar en la ruta del listado de flashcards.
     *
     * @param navBackStackEntry entrada de la pila de navegación que contiene los argumentos.
     */
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // 1. Extrae el código de clase de los argumentos de la ruta
        val classCode = navBackStackEntry.arguments?.getString("classCode") ?: ""

        // 2. Obtiene el ViewModel con alcance a la navegación
        val owner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Passing the owner explicitly returns the same AddFlashcardViewModel on every
        // recomposition while that owner lives, so loaded flashcards and messages survive redraws.
        // With no owner provided, the route stops at once via error() rather than creating an
        // unscoped instance.
        val vm = viewModel<AddFlashcardViewModel>(viewModelStoreOwner = owner)

        // 3. Lee el estado actual de la UI desde el ViewModel
        val uiState = vm.uiState.value

        // 4. Carga la lista de flashcards al entrar o al cambiar el classCode
        LaunchedEffect(classCode) {
            // Keyed on classCode, so this runs on entry and whenever the code changes, never on a
            // plain recomposition. Leaving the route cancels the effect's coroutine. A missing
            // "classCode" argument arrives here as an empty string and is still loaded.
            vm.loadFlashcardByClassCode(classCode)
        }

        // 5. Renderiza la pantalla de listado de flashcards
        ListFlashcardScreen(
            sessionState = uiState,
            loadFlashcards = { vm.loadFlashcardByClassCode(classCode) },           // Recarga las flashcards
            onEdit = { flashcard ->                                                // Navega a editar una flashcard existente
                navController.navigate("add_flashcard/edit/${flashcard.id}")
            },
            onDelete = { vm.deleteFlashcard(it) },                                 // Borra la flashcard
            clearMessage = { vm.clearMessage() },                                  // Limpia mensajes
            onAddFlashcard = { navController.navigate("add_flashcard/add/$classCode") }, // Añade nueva
            onNavigateBack = { navController.popBackStack() },                     // Vuelve atrás
            toggleLessonVisibility = { lessonId, isVisible ->
                vm.toggleLessonVisibility(lessonId, isVisible)
            },
        )
    }
}
