package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import com.pelnefen.viewmodel.SettingsViewModel

/**
 * QUIZ SUMMARY SCREEN
 * 
 * Final results destination after a quiz.
 * 
 * Navigation:
 * - Menu: back to home, or to welcome when no user is set
 * - Settings: open settings
 * - Finish: back to home, or to welcome when no user is set
 */
class QuizSummaryDestination(
    private val settingsViewModel: SettingsViewModel,
    private val feedbackManager: com.pelnefen.utils.FeedbackManager,
    private val navController: androidx.navigation.NavHostController,
    private val currentUsername: androidx.compose.runtime.MutableState<String>
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: androidx.navigation.NavBackStackEntry
    ) {
        // Missing arguments fall back to 0, so the summary can receive total = 0.
        val score = backStackEntry.arguments?.getInt("score") ?: 0
        val total = backStackEntry.arguments?.getInt("total") ?: 0

        // No per-question results are passed here; the summary gets only score and total.
        com.pelnefen.ui.screens.quiz.QuizSummaryScreen(
            score = score,
            total = total,
            summary = emptyList(),
            settingsViewModel = settingsViewModel,
            feedbackManager = feedbackManager,
            onHome = { 
                if (currentUsername.value.isNotEmpty()) {
                    // popUpTo the home route pattern with inclusive removes the existing home
                    // entry and everything above it, leaving a single home on the stack.
                    navController.navigate("home/${currentUsername.value}") { popUpTo("home/{username}") { inclusive = true } }
                } else {
                    // With no user set, welcome is pushed without popUpTo, so this summary stays
                    // in the back stack.
                    navController.navigate("welcome")
                }
            },
            onSettings = { 
                navController.navigate("settings")
            },
            onBack = { 
                if (currentUsername.value.isNotEmpty()) {
                    // Same stack handling as the menu action.
                    navController.navigate("home/${currentUsername.value}") { popUpTo("home/{username}") { inclusive = true } }
                } else {
                    navController.navigate("welcome")
                }
            }
        )
    }
}
