/*
 * Puts the conjugation list on a navigation route. It reads the class code from the back-stack
 * arguments and gets an AddConjugacionViewModel. It starts a load for that class and passes the
 * view model's current UI state and a set of callbacks to ListConjugacionScreen. Editing navigates
 * to an edit route that carries the item id, going back pops the stack, and the other actions go
 * to the view model.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.model.Conjugacion
import com.pelnefen.ui.screens.opcionesprofesora.ListConjugacionScreen
import com.pelnefen.viewmodel.AddConjugacionViewModel

/* ═════════════════════════════════════════════════════════════════════════════
   LISTA CONJUGACIONES
═════════════════════════════════════════════════════════════════════════════ */
class ConjugacionListDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // If the argument bundle or the key is missing, the code falls back to an empty string,
        // and loading still runs with that value.
        val classCode         = backStackEntry.arguments?.getString("classCode") ?: ""
        val viewModel: AddConjugacionViewModel = viewModel()

        val uiState   = viewModel.uiState.value

        // Keyed on the view model and the class code, so the screen gets the same lambda across
        // recompositions; it repeats the load that the effect below starts.
        val onLoad = remember(viewModel, classCode) {
            { viewModel.loadConjugacionesByClassCode(classCode) }
        }

        // Runs when the destination enters composition and again whenever classCode changes,
        // cancelling the run before it.
        LaunchedEffect(classCode) {
            viewModel.loadConjugacionesByClassCode(classCode)
        }

        ListConjugacionScreen(
            uiState              = uiState,
            onLoad               = onLoad,

            onEdit               = remember(navController) {
                { c: Conjugacion ->
                    navController.navigate("add_conjugacion/edit/${c.id}")
                }
            },

            onDelete             = remember(viewModel) {
                { id: String ->
                    viewModel.deleteConjugacion(id)
                }
            },

            onClearMessage       = remember(viewModel) {
                { viewModel.clearMessage() }
            },

            onNavigateBack       = remember(navController) {
                { navController.popBackStack() }
            },

            onToggleLessonVisible = remember(viewModel) {
                { lessonNumber: String, isVisible: Boolean ->
                    viewModel.toggleLessonVisibility(lessonNumber, isVisible)
                }
            }
        )
    }
}
