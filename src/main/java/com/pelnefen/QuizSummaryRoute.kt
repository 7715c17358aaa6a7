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
    // Falls back to 0 only when there is no arguments bundle at all.
    val score = backStackEntry.arguments?.getInt("score") ?: 0
    val total = backStackEntry.arguments?.getInt("total") ?: 0
    // Read on every composition, so the holder must stay set while this screen is shown.
    val qaList = HistoryDataHolder.selectedSummary

    // The TTS and image callbacks do nothing here, and both back actions pop one entry.
    QuizSummaryScreen(
        score = score,
        total = total,
        qaList = qaList,
        settingsViewModel = settingsViewModel,
        feedbackManager = feedbackManager,
        onBack = { navController.popBackStack() },
        onTTS = {},
        onImageSelected = {},
        backToHistory = {
            navController.popBackStack()
        }
    )
}
