/*
 * Shows the students of the class code taken from the navigation arguments, using a list view
 * model and a teacher-actions view model. Messages from either view model appear as toasts and are
 * then cleared, and an actions message also reloads the list.
 */
package com.pelnefen

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.opcionesprofesora.ListAlumnosScreen
import com.pelnefen.viewmodel.ListAlumnosViewModel
import com.pelnefen.viewmodel.ProfesorActionsViewModel

@Composable
fun AnimatedContentScope.ListAlumnosRoute(context: Context, navController: NavHostController, backStackEntry: NavBackStackEntry) {
    // If the classCode argument is missing, an empty string is used, and every reload still
    // receives it.
    val classCode = backStackEntry.arguments?.getString("classCode") ?: ""
    val listVm = viewModel<ListAlumnosViewModel>()
    val uiState = listVm.uiState.value
    val profesorActionsVm = viewModel<ProfesorActionsViewModel>()
    val actionsUiState = profesorActionsVm.uiState.value
    // The effect restarts whenever the class code or either message changes, so each new message
    // is shown as a toast and then cleared.
    LaunchedEffect(classCode, actionsUiState.message, uiState.message) {
        uiState.message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show(); listVm.clearMessage() }
        // Reloading after an actions message lets the list show the result of that action.
        actionsUiState.message?.let { Toast.makeText(context, it, Toast.LENGTH_LONG).show(); profesorActionsVm.clearMessage(); listVm.loadAlumnosByClassCode(classCode) }
    }
    ListAlumnosScreen(
        uiState = uiState,
        onReload = { listVm.loadAlumnosByClassCode(classCode) },
        onClearMessages = { listVm.clearMessage(); profesorActionsVm.clearMessage() },
        onBack = { navController.popBackStack() },
        onResetPoints = { code -> profesorActionsVm.resetPointsForClass(code); listVm.loadAlumnosByClassCode(code) },
        onUpdatePoints = { name, points -> listVm.updateStudentPoints(name, points) },
        onUpdateCoins = { name, coins -> listVm.updateStudentCoins(name, coins) },
        onOpenHistory = { id, name -> navController.navigate("student_history/$id/${Uri.encode(name)}") },
        onDeleteStudent = { name -> listVm.deleteStudent(name) }
    )
}
