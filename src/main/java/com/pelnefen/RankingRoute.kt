/*
 * Loads the ranking for the route's class through RankingViewModel and passes its state to
 * RankingScreen, together with the shared settings view model and feedback manager. Back pops the
 * stack, and the settings action navigates to "settings".
 */
package com.pelnefen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.ranking.RankingScreen
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.RankingViewModel
import com.pelnefen.viewmodel.SettingsViewModel

/** Ranking of the class in the route's "classCode", with the logged-in user's place. */
@Composable
internal fun RankingRoute(
    settingsViewModel: SettingsViewModel,
    feedbackManager: FeedbackManager,
    navController: NavHostController,
    currentUsername: MutableState<String>,
    backStackEntry: NavBackStackEntry
) {
    val classCode = backStackEntry.arguments?.getString("classCode") ?: ""
    val vm: RankingViewModel = viewModel()
    // Keyed only on classCode, so currentUsername is read once when the effect starts. A later
    // change of username does not reload the ranking unless the class code changes too.
    LaunchedEffect(classCode) { vm.loadRanking(classCode, currentUsername.value) }
    RankingScreen(
        uiState = vm.uiState.value,
        settingsViewModel = settingsViewModel,
        feedbackManager = feedbackManager,
        onBack = { navController.popBackStack() },
        onSettings = { navController.navigate("settings") }
    )
}
