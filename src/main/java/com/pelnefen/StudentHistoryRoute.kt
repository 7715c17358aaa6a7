/*
 * Shows a selected student's quiz history, loaded into a StudentHistoryViewModel from the route's
 * id and name arguments. Opening a record stores its summary in a shared holder and navigates with
 * its score and maximum in the route, which the summary screen reads.
 */
package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.opcionesprofesora.StudentHistoryScreen
import com.pelnefen.utils.HistoryDataHolder
import com.pelnefen.viewmodel.StudentHistoryViewModel

@Composable
internal fun AnimatedContentScope.StudentHistoryRoute(
    navController: NavHostController,
    entry: NavBackStackEntry
) {
    // Missing arguments become empty strings rather than null.
    val studentId = entry.arguments?.getString("studentId").orEmpty()
    val studentName = entry.arguments?.getString("studentName").orEmpty()

    val vm: StudentHistoryViewModel = viewModel()

    // Reload whenever the selected student changes
    LaunchedEffect(studentId) {
        loadStudentHistory(vm, studentId, studentName)
    }

    val state = vm.uiState.value

    StudentHistoryScreen(
        state = state,
        onBack = { navController.popBackStack() },
        onViewSummary = { record ->
            // The detail screen reads the summary from the holder
            HistoryDataHolder.selectedSummary = record.summary
            navController.navigate("history_summary_detail/${record.score}/${record.maxScore}")
        }
    )
}
