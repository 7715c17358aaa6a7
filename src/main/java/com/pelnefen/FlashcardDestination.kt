/*
 * Renders the flashcard route: a view model loads cards for the current class code, a spinner
 * shows while loading, then the card screen gets the cards and navigation callbacks. The class
 * code and username live in shared mutable state, read when the load effect starts and when home
 * is tapped.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.flashcard.FlashcardScreen
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.FlashcardViewModel
import com.pelnefen.viewmodel.SettingsViewModel

class FlashcardDestination(
    private val settingsViewModel: SettingsViewModel,
    private val feedbackManager: FeedbackManager,
    private val navController: NavHostController,
    private val currentClassCode: MutableState<String>,
    private val currentUsername: MutableState<String>
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {

        // Obtained from the current ViewModelStoreOwner, so it survives recomposition.
        val flashcardViewModel: FlashcardViewModel = viewModel()
        val uiState = flashcardViewModel.uiState.value

        // Keyed on Unit, so loading runs once when this destination enters composition; a later
        // change to the class code does not reload.
        LaunchedEffect(Unit) {
            flashcardViewModel.loadFlashcards(currentClassCode.value)
        }

        if (uiState.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {

            // Prefer the full list; fall back to the state's flashcards
            val fullFlashcards = flashcardViewModel.fullFlashcardList.ifEmpty { uiState.flashcards ?: emptyList() }
            FlashcardScreen(
                allFlashcards = fullFlashcards,
                settingsViewModel = settingsViewModel,
                feedbackManager = feedbackManager,
                onHomeClick = {
                    if (currentUsername.value.isNotEmpty()) {
                        navController.navigate("home/${currentUsername.value}") {
                            // Removing the existing home entry, inclusive, before pushing keeps
                            // only one home screen on the back stack.
                            popUpTo("home/{username}") { inclusive = true }
                        }
                    } else {
                        navController.navigate("welcome")
                    }
                },
                onSettingsClick = { navController.navigate("settings") }
            )
        }
    }
}
