/*
 * Runs the conjugation quiz for one navigation destination, showing a loading spinner, a lesson
 * picker, a quiz summary or the current question, chosen from the view model's UI state and a
 * lesson choice remembered locally. The class holds navigation and user state passed in by the
 * caller, and invoke gets the view model, starts loading once, and reacts to messages and loaded
 * verbs through effects. User actions go back either as view model calls (start lesson, answer,
 * hint, move, finish) or as navigation to settings, back or home. Going home always passes through
 * reloadHome, which replaces the earlier home entry.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.conjugacion.ConjugacionOpcionesScreen
import com.pelnefen.ui.screens.lesson.LessonSelectScreen
import com.pelnefen.ui.screens.quiz.QuizSummaryScreen
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.ConjugacionViewModel
import com.pelnefen.viewmodel.SettingsViewModel

/**
 * The user fields are MutableState holders, not strings, and the callbacks read .value when they
 * fire, so they use the current class code, username and id rather than values captured at
 * composition.
 */
class ConjugacionScreenContent(
    private val settingsViewModel: SettingsViewModel,
    private val navController: NavHostController,
    private val feedbackManager: FeedbackManager,
    private val currentClassCode: MutableState<String>,
    private val currentUsername: MutableState<String>,
    private val currentUserId: MutableState<String>
) {

    /**
     * As an invoke operator, an instance can be called like a composable function, for example
     * content(scope, entry).
     */
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // viewModel() resolves through the current ViewModelStoreOwner, so the same instance
        // survives recomposition and is reused for as long as that owner lives.
        val viewModel: ConjugacionViewModel = viewModel()
        // Read once per composition, and every branch below works from this one snapshot.
        val uiState = viewModel.uiState.value
        // Captured here because the message effect below runs outside composition and cannot read
        // LocalContext itself.
        val context = LocalContext.current
        // State for selecting a lesson or all content. null = selection screen, "ALL_CONTENT" = all, else lessonId
        val selectedLesson = remember { mutableStateOf<String?>(null) }

        // Intercepción del botón ATRÁS para cerrar pregunta
        BackHandler(enabled = selectedLesson.value != null) {
            // This is only enabled while a lesson is chosen. Otherwise system back falls through
            // to the navigation default. As the back arrow, "ALL_CONTENT" leaves the screen.
            if (selectedLesson.value == "ALL_CONTENT") navController.popBackStack() else selectedLesson.value = null
        }

        // The Unit key makes this run only when the screen enters composition, not on each
        // recomposition, and it gets the state holders themselves rather than their values.
        LaunchedEffect(Unit) { loadConjugacionAndCoins(viewModel, currentClassCode, currentUsername) }
        // Keyed on the message, so it relaunches only when the message changes, and the same
        // message set twice in a row does not trigger it again.
        LaunchedEffect(uiState.message) { showUiStateMessage(uiState, context, viewModel) }

        // Distinct, non-blank lesson ids of all loaded verbs
        val allVerbs = viewModel.getFullConjugacionList()
        // Recomputed only when allVerbs changes, and order follows first appearance: verbs with
        // lesson ids "L1", "", "L1", "L2" give ["L1", "L2"].
        val lessonIds = remember(allVerbs) {
            allVerbs.map { it.lessonId }.filter { it.isNotBlank() }.distinct()
        }
        // Keyed on both lists, so it runs again whenever a reload changes either one.
        LaunchedEffect(lessonIds, allVerbs) {
            // Without lesson ids, show the whole question set. Checked only once allVerbs, the
            // list lessonIds come from, is loaded: a load that returns at once already fills the
            // view model's list before this first runs.
            if (allVerbs.isNotEmpty()) ensureAllContentSelected(lessonIds, viewModel, selectedLesson)
        }
        when {
            // Loading comes before every other case, so the spinner hides even a chosen lesson or
            // a summary. The branches are tried in order, and if a lesson is chosen while neither
            // a summary nor a current item exists, no branch matches and nothing is drawn.
            uiState.isLoading -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            // The BackHandler is disabled in this state, so system back here goes to the
            // navigation default.
            selectedLesson.value == null -> {
                if (lessonIds.isEmpty()) {
                    // No lessons available
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text(text = "No hay preguntas disponibles.", color = Color.White)
                            Spacer(modifier = Modifier.height(16.dp))
                            Button(onClick = { navController.popBackStack() }) { Text(text = "Atrás") }
                        }
                    }
                } else {
                    // Back from the picker calls reloadHome instead of popping, so it lands on a
                    // fresh home entry.
                    LessonSelectScreen(
                        lessons = lessonIds,
                        settingsViewModel = settingsViewModel,
                        onBack = { reloadHome() },
                        onSettings = { navController.navigate("settings") },
                        onLessonSelected = { lid ->
                            // When selecting a concrete lesson, request the ViewModel to prepare questions for that lesson
                            selectedLesson.value = lid
                            viewModel.startConjugacionForLesson(lid)
                        }
                    )
                }
            }
            // Checked before the current question, so the summary wins even while
            // currentConjugacion is still set. Home and back clear the lesson choice before going
            // home.
            uiState.showSummaryScreen -> {
                // Resumen final
                QuizSummaryScreen(
                    score = uiState.puntos,
                    total = uiState.totalQuestions,
                    summary = uiState.summaryList,
                    settingsViewModel = settingsViewModel,
                    feedbackManager = feedbackManager,
                    onHome = { selectedLesson.value = null; reloadHome() },
                    onSettings = { navController.navigate("settings") },
                    onReviewQuestion = { idx -> viewModel.activateReviewMode(idx) },
                    onBack = { selectedLesson.value = null; reloadHome() },
                )
            }
            // Copying the property into a local lets the null check below smart-cast item, which a
            // property read twice may not allow.
            uiState.currentConjugacion != null -> {
                val item = uiState.currentConjugacion
                if (item != null) {
                    // The option list order fixes each option's index, option1 through option4.
                    // The back arrow follows the same rule as the BackHandler, and the shown index
                    // is one-based, so questionIndex 0 shows as 1.
                    ConjugacionOpcionesScreen(
                        question = item.question,
                        options = listOf(item.option1, item.option2, item.option3, item.option4),
                        currentIndex = uiState.questionIndex + 1,
                        totalQuestions = uiState.totalQuestions,
                        selectedIndex = viewModel.currentSelectedOption.value,
                        isReview = uiState.isReviewMode,
                        correctIndex = uiState.correctOptionIndex,
                        onHomeClick = { selectedLesson.value = null; reloadHome() },
                        onSettingsClick = { navController.navigate("settings") },
                        onBackArrowClick = { if (selectedLesson.value == "ALL_CONTENT") navController.popBackStack() else selectedLesson.value = null },
                        settingsViewModel = settingsViewModel,
                        feedbackManager = feedbackManager,
                        onAnteriorClick = { viewModel.previousQuestion() },
                        onSiguienteClick = { viewModel.nextQuestion() },
                        onOptionSelected = { opt -> viewModel.checkAnswer(opt.toInt(), currentUsername.value) },
                        onFinishConfirmed = { viewModel.finishConjugacion(currentUsername.value, currentUserId.value) },
                        userCoins = uiState.userCoins,
                        hiddenOptions = uiState.hiddenOptions,
                        onHintClick = { viewModel.buyHint5050(currentUsername.value) },
                        onResumenClick = { viewModel.backToSummary() }
                    )
                }
            }
        }
    }

    // Back to the user's home, replacing the existing home entry
    private fun reloadHome() {
        // Clearing the existing "home/{username}" entry inclusively keeps only one home on the
        // stack. For example, user "ana" opens "home/ana".
        navController.navigate("home/" + currentUsername.value) {
            // The route pattern matches the existing home destination, and inclusive pops it
            // together with everything above it, so [home/ana, conjugacion] becomes just the new
            // [home/ana].
            popUpTo("home/{username}") { inclusive = true }
        }
    }
}
