/*
 * Renders the quiz route as a loader, a lesson picker, a running quiz or an end summary. Which one
 * shows depends on QuizViewModel's UI state plus a locally remembered selected lesson id. The
 * class holds the shared settings view model, nav controller and feedback manager, and three
 * MutableState holders for class code, username and user id. Callbacks read those holders only
 * when they fire. On entry the route loads quiz data once, then reacts to UI messages and to the
 * lesson list through effects that call loadQuizData, quizMessageEffect and quizLessonEffect.
 * Child screen callbacks either call into the view model or clear the selection to return to the
 * picker.
 */
package com.pelnefen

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
import com.pelnefen.ui.screens.lesson.LessonSelectScreen
import com.pelnefen.ui.screens.quiz.QuizScreen
import com.pelnefen.ui.screens.quiz.QuizSummaryScreen
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.QuizViewModel
import com.pelnefen.viewmodel.SettingsViewModel

/**
 * The three MutableState parameters are read through .value inside callbacks, so a value changed
 * after composition is the one used when a button is pressed.
 */
internal class QuizNavContent(
        val settingsViewModel: SettingsViewModel,
        val navController: NavHostController,
        val feedbackManager: FeedbackManager,
        val currentClassCodeState: MutableState<String>,
        val currentUsernameState: MutableState<String>,
        val currentUserIdState: MutableState<String>
) {
    /**
     * Being an operator, an instance can be called directly like a composable, taking the
     * navigation transition scope and the back stack entry.
     */
    @Composable
    operator fun invoke(
            animatedScope: AnimatedContentScope,
            backStackEntry: NavBackStackEntry
    ) {
        // Uso de viewModel() de Compose
        val viewModel: QuizViewModel = viewModel()
        // The state is read once per composition, and quizToShow is null whenever no current
        // question exists, which the when block below relies on to skip the game screen.
        val uiState = viewModel.uiState.value
        val quizToShow = uiState.currentQuiz

        // Contexto para esta función
        val context = LocalContext.current

        // ESTADO: Controla qué lección está seleccionada
        // null = Estamos mostrando el Mapa de Niveles
        // Cualquier otro valor = Estamos jugando
        val selectedLessonId = remember { mutableStateOf<String?>(null) }

        // Si el usuario pulsa "Atrás" físico mientras juega,
        // volvemos al Mapa, no cerramos la App.
        androidx.activity.compose.BackHandler(enabled = selectedLessonId.value != null) {
            // While a lesson is selected, a system back press clears the selection, which the when
            // block maps to the lesson picker. With no selection the handler is disabled and back
            // reaches navigation normally.
            selectedLessonId.value = null
        }

        // CARGA INICIAL: Obtiene preguntas (solo se ejecuta una vez al entrar a la ruta)
        LaunchedEffect(Unit) { loadQuizData(viewModel, currentClassCodeState, currentUsernameState) }

        // OBSERVER: Reacciona a los mensajes del estado de la UI
        LaunchedEffect(uiState.message) {
            // Keyed on the message, this effect restarts, cancelling any earlier run, only when
            // the message value changes; the same message set twice in a row does not run it
            // again.
            quizMessageEffect(uiState, context, viewModel)
        }

        // --- LÓGICA DE MENÚ DE LECCIONES ---
        // Extraemos los IDs únicos de las preguntas cargadas
        // Si llegan nuevas preguntas, se recalculan
        // IMPORTANTE: 'lessons' debe estar FUERA del if/else para ser accesible en el renderizado final
        // Se observa viewModel.fullQuizList para evitar recálculos innecesarios
        val lessons = remember(viewModel.fullQuizList) {
            // distinct runs before filter, so first-seen order is kept: lesson ids ["L1", "L1",
            // "", "L2"] give ["L1", "L2"]. The list is recomputed only when fullQuizList is a
            // different value.
            viewModel.fullQuizList.map { it.lessonId }
                    .distinct()
                    .filter { it.isNotBlank() }
        }

        // Reacciona a cambios en las lecciones disponibles
        LaunchedEffect(lessons, viewModel.fullQuizList) {
            // Runs again whenever either key changes and receives the selection holder itself, so
            // it can change which branch shows.
            quizLessonEffect(lessons, viewModel, selectedLessonId)
        }

        when {
            // 1. Mostrar Loader mientras carga
            uiState.isLoading -> {
                // Loading is checked first, so the spinner replaces even a quiz in progress.
                Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
            }

            // 2. MENÚ DE SELECCIÓN (Mapa de Niveles)
            // Se muestra siempre que selectedLessonId.value == null (estamos en el menú, no jugando)
            selectedLessonId.value == null -> {
                // After loading, an empty list means no question carried a non-blank lesson id,
                // and the only way out is popping this route.
                if (lessons.isEmpty()) {
                    Box(Modifier.fillMaxSize(), Alignment.Center) {
                        Column(horizontalAlignment = Alignment.CenterHorizontally) {
                            Text("No hay preguntas disponibles.", color = Color.White)
                            Spacer(modifier = Modifier.height(16.dp))
                            Button(onClick = { navController.popBackStack() }) { Text("Volver") }
                        }
                    }
                } else {
                    // Picking a lesson sets the local selection before asking the view model to
                    // start it, so the next composition leaves this branch for the summary or game
                    // branch.
                    LessonSelectScreen(
                            lessons = lessons,
                            settingsViewModel = settingsViewModel,
                            onBack = {
                                navController.navigate("home/${currentUsernameState.value}") {
                                    // popUpTo on the home route pattern, inclusive, removes the
                                    // existing home entry, so going home does not stack a second
                                    // copy above the quiz.
                                    popUpTo("home/{username}") { inclusive = true }
                                }
                            },
                            onSettings = { navController.navigate("settings") },
                            onLessonSelected = { lessonId ->
                                selectedLessonId.value = lessonId
                                viewModel.startQuizForLesson(lessonId)
                            }
                    )
                }
            }
            // 3. RESUMEN FINAL
            uiState.showSummaryScreen -> {
                // Because the null-selection branch comes first, the summary can only appear while
                // a lesson is still selected; reordering the branches would change that.
                QuizSummaryScreen(
                        score = uiState.puntos,
                        total = uiState.totalQuestions,
                        summary = uiState.summaryList,
                        settingsViewModel = settingsViewModel,
                        feedbackManager = feedbackManager,
                        onHome = {
                            selectedLessonId.value = null // Limpiar selección
                            navController.navigate("home/${currentUsernameState.value}") {
                                popUpTo("home/{username}") { inclusive = true }
                            }
                        },
                        onSettings = { navController.navigate("settings") },
                        onReviewQuestion = { index -> viewModel.activateReviewMode(index) },
                        onBack = {
                            selectedLessonId.value = null // Limpiar selección
                            navController.navigate("home/${currentUsernameState.value}") {
                                popUpTo("home/{username}") { inclusive = true }
                            }
                        }
                )
            }
            // 4. PANTALLA DE JUEGO (Preguntas)
            quizToShow != null -> {
                // currentIndex turns the zero-based questionIndex into a one-based count, so index
                // 0 of 10 shows as 1 of 10.
                QuizScreen(
                        question = quizToShow.question,
                        options =
                                listOf(
                                        quizToShow.option1,
                                        quizToShow.option2,
                                        quizToShow.option3,
                                        quizToShow.option4
                                ),
                        currentIndex = uiState.questionIndex + 1,
                        totalQuestions = uiState.totalQuestions,
                        selectedIndex = viewModel.currentSelectedOption.value,
                        isReview = uiState.isReviewMode,
                        correctIndex = uiState.correctOptionIndex,
                        userCoins = uiState.userCoins,
                        hiddenOptions = uiState.hiddenOptions,
                        onHintClick = remember(viewModel) {
                            { viewModel.buyHint5050(currentUsernameState.value) }
                        },
                        settingsViewModel = settingsViewModel,
                        feedbackManager = feedbackManager,
                        onHomeClick = remember(navController) {
                            {
                                // The cached lambda is keyed only on navController but reads
                                // selectedLessonId and currentUsernameState through their holders,
                                // so it still sees current values. It clears the selection and
                                // then navigates home.
                                selectedLessonId.value = null // Salir completamente del menú del quiz
                                navController.navigate("home/${currentUsernameState.value}") {
                                    popUpTo("home/{username}") { inclusive = true }
                                }
                            }
                        },
                        onBackArrowClick = remember(navController) {
                            {
                                // Si era el examen global, salir de navegación
                                if (selectedLessonId.value == "ALL_CONTENT") {
                                    // The "ALL_CONTENT" selection leaves the route through the
                                    // back stack, while any other lesson id returns to the
                                    // in-route picker.
                                    navController.popBackStack()
                                } else {
                                    // Volver al mapa de selección de lecciones
                                    selectedLessonId.value = null
                                }
                            }
                        },
                        onSettingsClick = remember(navController) { { navController.navigate("settings") } },
                        onAnteriorClick = remember(feedbackManager, viewModel) {
                            {
                                // Feedback is stopped before changing question so it does not
                                // carry over onto the next screen.
                                feedbackManager.stop()
                                viewModel.previousQuestion()
                            }
                        },
                        onSiguienteClick = remember(feedbackManager, viewModel) {
                            {
                                feedbackManager.stop()
                                viewModel.nextQuestion()
                            }
                        },
                        onOptionSelected = remember(viewModel) { { option -> viewModel.checkAnswer(option.toInt(), currentUsernameState.value) } },
                        onFinishConfirmed = remember(feedbackManager, viewModel) {
                            {
                                feedbackManager.stop()
                                // Username and user id are read at click time, so the values
                                // passed are the latest ones held in the shared state.
                                viewModel.finishQuiz(
                                        currentUsernameState.value,
                                        currentUserIdState.value
                                )
                            }
                        },
                        onSummaryClick = remember(feedbackManager, viewModel) {
                            {
                                feedbackManager.stop()
                                // Stopping feedback first, then returning to the summary, matches
                                // the other navigation callbacks above.
                                viewModel.backToSummary()
                            }
                        }
                )
            }
        }
    }
}
