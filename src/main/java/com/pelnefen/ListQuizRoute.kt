package com.pelnefen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.opcionesprofesora.ListQuizScreen
import com.pelnefen.viewmodel.AddQuizViewModel

/**
 * Ruta Jetpack Navigation para listar los quizzes de una lección.
 *
 * @param navController controlador de navegación para moverse entre pantallas.
 */
class ListQuizRoute(private val navController: NavHostController) {

    /**
     * Composable que se invoca al entrar en la ruta del listado de quizzes.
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
        // Passing the owner explicitly keeps the same AddQuizViewModel across recompositions for
        // as long as that owner lives. With no owner in scope, the route fails at once via error()
        // instead of building an unscoped instance.
        val vm = viewModel<AddQuizViewModel>(viewModelStoreOwner = owner)

        // 3. Lee el estado actual de la UI desde el ViewModel
        val sessionState = vm.uiState.value

        // 4. Carga la lista de quizzes al entrar o al cambiar el código de clase
        LaunchedEffect(classCode) {
            // Keyed on classCode, so the load runs once on entry and again only when the argument
            // changes, not on every recomposition. A missing argument still triggers a load, with
            // an empty code.
            vm.loadQuizzesByClassCode(classCode)
        }

        // 5. Renderiza la pantalla de listado de quizzes
        ListQuizScreen(
            sessionState = sessionState,
            loadQuizzes = { vm.loadQuizzesByClassCode(classCode) },
            onEdit = { quiz -> navController.navigate("add_quiz/edit/${quiz.id}") },
            onDelete = { vm.deleteQuiz(it) },
            clearMessage = { vm.clearMessage() },
            onNavigateBack = { navController.popBackStack() },
            toggleQuizVisibility = { quizId, isVisible ->
                vm.toggleLessonVisibility(quizId, isVisible)
            },
        )
    }
}
