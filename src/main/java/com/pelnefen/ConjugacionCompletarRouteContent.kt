/*
 * Runs the conjugation fill-in game as one destination, switching between a spinner, an empty
 * notice, the lesson picker, the game and the summary. The class keeps the settings view model,
 * the navigation controller, the feedback manager and the shared session holders. invoke gets a
 * ConjugacionCompletarViewModel for the entry, loads data once and derives distinct non-blank
 * lesson ids from the view model's full list. One effect then starts the only lesson or hands any
 * other non-empty list to StartAllContentEffect. The local selectedLesson and the view model's
 * loading, summary and review flags decide what is drawn, and every way home replaces the existing
 * home entry.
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
import com.pelnefen.ui.screens.conjugacion.ConjugacionCompletarGameScreen
import com.pelnefen.ui.screens.lesson.LessonSelectScreen
import com.pelnefen.ui.screens.quiz.QuizSummaryScreen
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.ConjugacionCompletarViewModel
import com.pelnefen.viewmodel.SettingsViewModel

// Contenido de la ruta del juego de conjugación (completar): selector de lección, juego y resumen.
internal class ConjugacionCompletarRouteContent(
    private val settingsViewModel: SettingsViewModel,
    private val navController: NavHostController,
    private val feedbackManager: FeedbackManager,
    private val currentClassCode: MutableState<String>,
    private val currentUsername: MutableState<String>,
    private val currentUserId: MutableState<String>
) {

    /**
     * Called by the graph as content(this, entry). The view model is kept per back stack entry, so
     * game progress survives recomposition and a trip to settings, while selectedLesson lives only
     * in this composition.
     */
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        val viewModel: ConjugacionCompletarViewModel = viewModel()
        val uiState = viewModel.uiState.value
        val selectedLessonState = remember { mutableStateOf<String?>(null) }
        // Delegated view of selectedLessonState, so reading or writing selectedLesson goes through
        // the same holder that StartAllContentEffect receives.
        var selectedLesson by selectedLessonState
        // Back is intercepted only inside a lesson or review; otherwise the system back pops the
        // route. Review mode wins, returning to the summary rather than clearing the lesson.
        BackHandler(enabled = selectedLesson != null || uiState.isReviewMode) {
            if (uiState.isReviewMode) { viewModel.backToSummary() } else { selectedLesson = null }
        }
        // Runs once when this content enters composition, so class code or username changes made
        // later are not passed to the view model.
        LaunchedEffect(Unit) {
            // The holders themselves are passed, so loadConjugacionData reads whatever they
            // contain when it runs.
            loadConjugacionData(viewModel, currentClassCode, currentUsername)
        }
        // Read on every composition, so when the view model swaps in a new list instance, lessons
        // is recomputed and the start effect below relaunches.
        val fullList = viewModel.fullList
        // Recomputed only when fullList changes. distinct keeps first-seen order, e.g. ids [A, A,
        // B, A] give [A, B].
        val lessons = remember(fullList) { fullList.map { it.lessonId }.filter { it.isNotBlank() }.distinct() }
        // Auto-starts only when the list holds a single lesson, skipping the selector. The effect
        // reruns only when these keys change. If the player backs out to the selector, the lesson
        // is not restarted. Questions without any lesson are all played at once ("ALL_CONTENT").
        LaunchedEffect(lessons, fullList) {
            // For example, lessons [L1] with a loaded list auto-starts L1. Lessons [L1, L2], or a
            // list whose ids are all blank, goes to StartAllContentEffect, and an empty list does
            // neither.
            if (lessons.size == 1 && fullList.isNotEmpty()) {
                selectedLesson = lessons.first()
                // Both sides are set because the drawn branch depends on the local selection and
                // the questions depend on the view model.
                viewModel.startGame(lessons.first())
            } else if (fullList.isNotEmpty()) {
                // Only with the loaded list, the one lessons come from: a load that returns at
                // once already fills the view model's list before this first runs.
                StartAllContentEffect(lessons, viewModel, selectedLessonState).invoke()
            }
        }
        when {
            // Branch order matters: loading hides everything, and the summary is reachable only
            // once a lesson is selected.
            uiState.isLoading -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) { CircularProgressIndicator() }
            }
            selectedLesson == null -> {
                // Reached once loading has finished with no questions, so the selector is never
                // shown with an empty list.
                if (lessons.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text("No hay preguntas disponibles", color = Color.White)
                            Spacer(Modifier.height(16.dp))
                            // Popping the route is the only way out of this empty notice, since
                            // the BackHandler is off here unless review mode is on.
                            Button(onClick = {
                                navController.popBackStack()
                            }) { Text("Atrás", color = Color.White) }
                        }
                    }
                } else {
                    LessonSelectScreen(
                        lessons = lessons,
                        settingsViewModel = settingsViewModel,
                        onBack = { navController.popBackStack() },
                        onSettings = { navController.navigate("settings") },
                        onLessonSelected = { lessonId ->
                            selectedLesson = lessonId
                            viewModel.startGame(lessonId)
                        }
                    )
                }
            }
            // Checked only once a lesson is selected, so a summary flag left from an earlier game
            // does not hide the picker.
            uiState.showSummaryScreen -> {
                // Home and back both lead to the home route rather than the picker, and neither of
                // them clears selectedLesson.
                QuizSummaryScreen(
                    score = uiState.puntos,
                    total = uiState.totalQuestions,
                    summary = uiState.summaryList,
                    settingsViewModel = settingsViewModel,
                    feedbackManager = feedbackManager,
                    onHome = {
                        navController.navigate("home/${currentUsername.value}") {
                            // Matching the route pattern with inclusive drops the existing home
                            // entry, so the back stack keeps a single home.
                            popUpTo("home/{username}") { inclusive = true }
                        }
                    },
                    onSettings = { navController.navigate("settings") },
                    onReviewQuestion = { index -> viewModel.activateReviewMode(index) },
                    onBack = {
                        navController.navigate("home/${currentUsername.value}") {
                            popUpTo("home/{username}") { inclusive = true }
                        }
                    }
                )
            }
            else -> {
                // The answer and previous/next callbacks are wrapper objects built around the view
                // model on each composition. The finish and hint handlers read currentUsername,
                // and currentUserId for finishing, when clicked, so they send the latest session
                // values.
                ConjugacionCompletarGameScreen(
                    uiState = uiState,
                    onAnswerChange = ConjugacionAnswerChange(viewModel),
                    onPreviousQuestion = PreviousQuestionAction(viewModel),
                    onNextQuestion = NextQuestionAction(viewModel),
                    onFinishQuiz = { viewModel.finishGame(currentUsername.value, currentUserId.value) },
                    onBuyHint = { viewModel.buyHint(currentUsername.value) },
                    onNavigateBack = {
                        if (selectedLesson == "ALL_CONTENT") {
                            // With all content played together there is no picker to return to, so
                            // the route is left.
                            navController.popBackStack()
                        } else {
                            // Clearing the selection shows the picker again and turns the
                            // BackHandler off unless review mode is on.
                            selectedLesson = null
                        }
                    },
                    onNavigateHome = {
                        navController.navigate("home/${currentUsername.value}") {
                            popUpTo("home/{username}") { inclusive = true }
                        }
                    },
                    onNavigateToSummary = { viewModel.backToSummary() }
                )
            }
        }
    }
}
