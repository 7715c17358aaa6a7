package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.ui.screens.opcionesprofesora.AddConjugacionCompletarScreen
import com.pelnefen.viewmodel.AddConjugacionCompletarViewModel

class AddConjugacionCompletarRoute(
    private val navController: NavHostController
) {
    @Composable
    fun Content(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // Captura el classCode de los argumentos de navegación
        val classCode = entry.arguments?.getString("classCode") ?: ""

        val viewModel: AddConjugacionCompletarViewModel = viewModel()
        
        // Leer el estado antes de pasarlo
        val uiState = viewModel.uiState.value

        // Pasar el classCode al ViewModel
        LaunchedEffect(Unit) {
            // Keyed on Unit, this runs once when the content enters composition, not on
            // recomposition. A missing classCode argument is passed as an empty string.
            viewModel.setClassCode(classCode)
        }

        // Edits, visibility and save go straight to the view model; back only pops the navigation
        // stack.
        AddConjugacionCompletarScreen(
            uiState = uiState,
            onQuestionChange = viewModel::onQuestionChange,
            onAnswerChange = viewModel::onAnswerChange,
            onLessonIdChange = viewModel::onLessonIdChange,
            onSave = viewModel::save,
            onBack = { navController.popBackStack() },
            onVisibilityChange = { visible -> viewModel.onVisibilityChange(visible) }
        )
    }
}
