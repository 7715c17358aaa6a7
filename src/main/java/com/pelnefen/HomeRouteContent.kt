/*
 * Renders the home route: it takes the username from the navigation arguments, gets a
 * HomeViewModel, runs a HomeRouteEffect as a LaunchedEffect body and then draws HomeScreen with
 * navigation callbacks. The class code is a MutableState owned by the caller and shared by the
 * effect and the leaderboard callback.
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

import com.pelnefen.ui.screens.home.HomeScreen
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.HomeViewModel
import com.pelnefen.viewmodel.SettingsViewModel
import com.pelnefen.viewmodel.UIState.HomeUiState

/**
 * Implements the composable function type, so an instance can be passed wherever content taking an
 * animation scope and back stack entry is expected.
 */
class HomeRouteContent(
    private val settingsViewModel: SettingsViewModel,
    private val feedbackManager: FeedbackManager,
    private val navController: NavHostController,
    private val currentClassCode: MutableState<String>
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // A missing argument gives an empty username rather than null.
        val username = backStackEntry.arguments?.getString("username") ?: ""
        val homeViewModel: HomeViewModel = viewModel()
        val uiState: HomeUiState = homeViewModel.uiState.value
        // Read during composition so that a class-code change becomes a new effect key.
        val effectiveCode = currentClassCode.value

        // Rebuilt only when the user or view model changes; it receives the state holder rather
        // than effectiveCode, so a code change reuses it.
        val loadHomeData = remember(username, homeViewModel) {
            HomeRouteEffect(
                username = username,
                homeViewModel = homeViewModel,
                currentClassCode = currentClassCode
            )
        }

        // Reloads whenever the user or the selected class code changes
        LaunchedEffect(username, effectiveCode, loadHomeData)

        // The leaderboard route reads the class code at click time, e.g. code A1 gives ranking/A1.
        HomeScreen(
            uiState = uiState,
            settingsViewModel = settingsViewModel,
            feedbackManager = feedbackManager,
            onConjugacionPractice = { navController.navigate("conjugacion_mode_selector") },
            onFlashcardPractice = { navController.navigate("flashcard") },
            onQuizPractice = { navController.navigate("quiz") },
            onFrasePractice = { navController.navigate("frase_mode_selector") },
            onVocabulario = { navController.navigate("vocabulario") },
            onLeaderboard = { navController.navigate("ranking/${currentClassCode.value}") },
            onSettings = { navController.navigate("settings") }
        )
    }
}
