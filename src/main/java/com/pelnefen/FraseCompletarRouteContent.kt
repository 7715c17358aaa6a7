/*
 * Renders the frase_completar route as a callable composable object that holds the settings view
 * model, nav controller, feedback manager and the shared class, username and user id state. On
 * entry it loads phrases with LoadAllAction, takes the distinct non-blank lesson ids from the view
 * model's full list, and starts the first lesson automatically. It then shows one screen based on
 * state: a spinner while loading, lesson selection or an empty message when no lesson is chosen,
 * the quiz summary once finished, and otherwise the game screen. The chosen lesson is kept in
 * local remembered state. Scoring, review mode and the summary flag come from the view model's
 * uiState.
 */
package com.pelnefen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.frases.FraseCompletarGameScreen
import com.pelnefen.ui.screens.lesson.LessonSelectScreen
import com.pelnefen.ui.screens.quiz.QuizSummaryScreen
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.FraseCompletarGameViewModel
import com.pelnefen.viewmodel.SettingsViewModel
import com.pelnefen.viewmodel.UIState.FraseCompletarGameUiState

// ========== Contenido de la ruta frase_completar ==========

internal class FraseCompletarRouteContent(
    private val settingsViewModel: SettingsViewModel,
    private val navController: NavHostController,
    private val feedbackManager: FeedbackManager,
    private val currentClassCode: MutableState<String>,
    private val currentUsername: MutableState<String>,
    private val currentUserId: MutableState<String>
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    /**
     * Its signature matches the navigation composable content lambda, so an instance can be passed
     * wherever that lambda is expected.
     */
    @Composable
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
                // The view model comes from the current ViewModelStoreOwner, so it keeps its
                // loaded phrases and progress across recompositions.
                val vm: FraseCompletarGameViewModel = viewModel()
                // State is read once per composition, and every branch below uses this snapshot.
                val state: FraseCompletarGameUiState = vm.uiState.value
                // Null means no lesson is chosen yet. This value is remembered but not saved, so
                // it is reset if the route leaves composition.
                var selectedLessonId by remember { mutableStateOf<String?>(null) }
                // The handler is active only while a lesson is open or review mode is on. Review
                // mode takes priority and returns to the summary. Otherwise clearing the lesson
                // returns to lesson selection. In any other state, system back falls through to
                // normal navigation.
                BackHandler(enabled = selectedLessonId != null || state.isReviewMode) {
                    if (state.isReviewMode) vm.backToSummary() else selectedLessonId = null
                }
                // 1. Cargar frases de la clase actual
                LaunchedEffect(Unit) { LoadAllAction(vm, currentClassCode, currentUsername)() }
                // 2. Extraer lecciones de los datos
                val allFrases = vm.fullList
                // This list is recomputed only when allFrases changes. For example, lesson ids
                // ["L1","","L1","L2"] give ["L1","L2"].
                val availableLessons = remember(allFrases) { allFrases.map { it.lessonId }.distinct().filter { it.isNotBlank() } }
                // 3. Auto-seleccionar primera lección
                LaunchedEffect(availableLessons, allFrases) { if (availableLessons.isNotEmpty() && selectedLessonId == null && vm.fullList.isNotEmpty()) { selectedLessonId = availableLessons[0]; vm.startGame(availableLessons[0]) } }
                // 4. Pantallas
                when {
            // Loading is checked first, so the spinner appears even when a lesson is already
            // selected.
            state.isLoading -> { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() } }
            // The summary and game branches below are reached only after a lesson is chosen.
            selectedLessonId == null -> {
                // The list is empty when no phrase carries a non-blank lesson id.
                if (availableLessons.isEmpty()) {
                    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) { Text("No hay frases disponibles", color = Color.White); Spacer(Modifier.height(16.dp)); Button(onClick = { navController.popBackStack() }) { Text("Volver") } }
                    }
                } else {
                    // Choosing a lesson records its id and starts the game for it in the same
                    // step.
                    LessonSelectScreen(availableLessons, settingsViewModel, { navController.popBackStack() }, { navController.navigate("settings") }, { selectedLessonId = it; vm.startGame(it) })
                }
            }
            // Both onHome and onBack clear the lesson and navigate to the user's home route. They
            // pop up to and including the home route pattern, so a second home entry is not
            // stacked.
            state.showSummaryScreen -> { QuizSummaryScreen(state.puntos, state.totalQuestions, state.summaryList, settingsViewModel, feedbackManager, onHome = { selectedLessonId = null; navController.navigate("home/${currentUsername.value}") { popUpTo("home/{username}") { inclusive = true } } }, onSettings = { navController.navigate("settings") }, onReviewQuestion = { index -> vm.activateReviewMode(index) }, onBack = { selectedLessonId = null; navController.navigate("home/${currentUsername.value}") { popUpTo("home/{username}") { inclusive = true } } }) }
            else -> { FraseCompletarGameScreen(uiState = state, onUserAnswerChange = FraseCompletarGameUserAnswerChange(vm), onNext = FraseCompletarGameNextQuestion(vm), onPrev = PreviousQuestionReference(vm), onFinish = { vm.finishGame(currentUsername.value, currentUserId.value) }, onHint = { vm.buyHint(currentUsername.value) }, onBackArrow = { if (selectedLessonId == "ALL_CONTENT") { navController.popBackStack() } else { selectedLessonId = null } }, onHome = { navController.navigate("home/${currentUsername.value}") { popUpTo("home/{username}") { inclusive = true } } }, onBackToSummary = { vm.backToSummary() }) }
        }
            }
}
