/*
 * Renders the vocabulary destination: it loads the current class's vocabulary through
 * VocabViewModel, maps the entries to VocabWord items for VocabularioScreen, and goes back to the
 * user's home or, with no username, to welcome.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.vocabulario.VocabWord
import com.pelnefen.ui.screens.vocabulario.VocabularioScreen
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.SettingsViewModel
import com.pelnefen.viewmodel.VocabViewModel

class VocabNavContent(
    private val navController: NavHostController,
    private val settingsViewModel: SettingsViewModel,
    private val feedbackManager: FeedbackManager,
    private val currentClassCode: MutableState<String>,
    private val currentUsername: MutableState<String>,
) {
   @Composable
   operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val viewModel: VocabViewModel = viewModel()
        val uiState = viewModel.uiState.value

        // Keyed on Unit, so the load runs once while this destination stays composed; a later
        // change of the class code does not reload.
        LaunchedEffect(Unit) { vocabLoadEffect(viewModel, currentClassCode) }

        // Every word shows the same launcher drawable.
        val vocabList = uiState.vocabList.map { VocabWord(it.ingles, it.espanol, R.drawable.ic_launcher_foreground, it.tema) }

        fun navigateFromVocab() {
            // popUpTo with inclusive removes the existing home entry before navigating, so
            // repeated visits leave a single home on the back stack.
            if (currentUsername.value.isNotEmpty()) navController.navigate("home/${currentUsername.value}") { popUpTo("home/{username}") { inclusive = true } }
            else navController.navigate("welcome")
        }

        // Both callbacks are remembered against navController, so they keep their identity across
        // recompositions.
        VocabularioScreen(
            vocabulario = vocabList,
            onBack = remember(navController) { { navigateFromVocab() } },
            settingsViewModel = settingsViewModel,
            feedbackManager = feedbackManager,
            onNavigateToSettings = remember(navController) { { navController.navigate("settings") } },
        )
    }
}
