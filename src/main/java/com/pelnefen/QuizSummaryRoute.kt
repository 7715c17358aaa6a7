/*
 * Shows the summary of one recorded quiz. Score and total come from navigation arguments, while
 * the question list comes from a shared holder that the history screen fills before navigating
 * here.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.quiz.QuizSummaryScreen
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.utils.HistoryDataHolder
import com.pelnefen.viewmodel.SettingsViewModel

@Composable
internal fun AnimatedContentScope.QuizSummaryRoute(
    settingsViewModel: SettingsViewModel,
    feedbackManager: FeedbackManager,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // A missing arguments bundle or missing key gives 0.
    val score = backStackEntry.arguments?.getInt("score") ?: 0
    val total = backStackEntry.arguments?.getInt("total") ?: 0
    // Read during composition, so the holder must be set before navigating here.
    val qaList = HistoryDataHolder.selectedSummary

    // Home and back both pop one entry, back to the student's history.
    QuizSummaryScreen(
        score = score,
        total = total,
        summary = qaList,
        settingsViewModel = settingsViewModel,
        feedbackManager = feedbackManager,
        onHome = { navController.popBackStack() },
        onSettings = { navController.navigate("settings") },
        onBack = {
            navController.popBackStack()
        }
    )
}
