/*
 * Runs the phrase multiple-choice game as one destination whose body FrasesOpcionesRouteContent
 * builds and the graph calls with each entry. The body holds a FraseViewModel from the entry and a
 * remembered lesson selection. One effect loads data and then mirrors session start and end events
 * into the shared class code and username holders. A second shows and consumes messages, and a
 * third picks or resets the lesson. The selection, together with the view model's loading, summary
 * and current phrase values, decides the screen: spinner, empty notice, lesson menu, summary or
 * question. Every exit to home goes through navigateHome, so the selection is reset the same way
 * each time.
 */
package com.pelnefen

import android.widget.Toast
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
import com.pelnefen.ui.screens.frases.FrasesOpcionesScreen
import com.pelnefen.ui.screens.lesson.LessonSelectScreen
import com.pelnefen.ui.screens.quiz.QuizSummaryScreen
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.FraseViewModel
import com.pelnefen.viewmodel.SettingsViewModel

/**
 * Returns the body instead of drawing it, so the graph passes it as content=. The holders are
 * captured by reference: click handlers read currentUsername and currentUserId when clicked, not
 * when composed, and session events write straight into the caller's holders. Nothing runs until
 * composable() invokes the lambda for an entry, and each invocation gets the view model stored for
 * that entry.
 */
fun FrasesOpcionesRouteContent(
    settingsViewModel: SettingsViewModel,
    navController: NavHostController,
    feedbackManager: FeedbackManager,
    currentClassCode: MutableState<String>,
    currentUsername: MutableState<String>,
    currentUserId: MutableState<String>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { backStackEntry ->
                val fraseViewModel: FraseViewModel = viewModel()

                val state = fraseViewModel.uiState.value

                val context = LocalContext.current
                val selectedLesson = remember { mutableStateOf<String?>(null) }

                // Backup de seguridad para el botón físico
                BackHandler(enabled = selectedLesson.value != null) {
                    // Enabled only while a lesson is selected. With no selection, system back
                    // falls through to normal navigation.
                    selectedLesson.value = null
                }

                // GESTIÓN DE CICLO DE VIDA
                LaunchedEffect(Unit) {
                    // Keyed on Unit, so the collection starts once per composition of this
                    // destination and is cancelled when it leaves.
                    fraseLoadEffect(fraseViewModel, currentClassCode, currentUsername)
                    // Inside this one coroutine the load call runs first, and collect starts only
                    // after it returns. For example, a SessionStarted event for class C1 and user
                    // u1 sets the holders to C1 and u1, and a following SessionEnded event resets
                    // both to empty strings. Any other event type is ignored.
                    fraseViewModel.lifecycleEvents.collect { event ->
                        when (event) {
                            // --- INICIO DE SESIÓN ---
                            is com.pelnefen.viewmodel.AppLifecycleEvent.SessionStarted -> {
                                // Guardar datos del usuario localmente
                                currentClassCode.value = event.classCode
                                // These are the caller's states, so the session values outlive
                                // this screen. currentUserId is not touched by either event.
                                currentUsername.value = event.username
                            }

                            // --- SALIDA DE SESIÓN ---
                            is com.pelnefen.viewmodel.AppLifecycleEvent.SessionEnded -> {
                                // Limpieza de las variables de sesión en memoria
                                currentClassCode.value = ""
                                // A session end leaves empty strings, not null, so later reads
                                // such as the home route still get a String.
                                currentUsername.value = ""
                            }

                            else -> Unit
                        }
                    }
                }

                LaunchedEffect(state.message) {
                    // The message is shown and then consumed. The effect relaunches only when the
                    // message value changes.
                    state.message?.let { message ->
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                        // Clearing after showing matters: if the same text arrives twice, the key
                        // goes from that text to null and back, so the effect relaunches and the
                        // second toast appears too.
                        fraseViewModel.clearMessage()
                    }
                }

                val frasesList = fraseViewModel.getFullFraseList()

                // Cálculo de Lecciones (Memoizado para eficiencia visual)
                val lessons = remember(frasesList) {
                    // Recomputed only when the frasesList instance changes, which also relaunches
                    // the selection effect below. Order of first appearance is kept and blank ids
                    // are dropped, so ["L1", "", "L1", "L2"] gives ["L1", "L2"].
                    frasesList.map { it.lessonId }
                        .distinct()
                        .filter { it.isNotBlank() }
                }

                // --- Control de selección de lección ---
                LaunchedEffect(lessons, frasesList) {
                    // 1. Si NO hay ninguna selección y TENEMOS frases, seleccionamos la primera por defecto
                    // (Esto evita que el usuario vaya a parar a la lista cuando solo hay 1 lección)
                    if (lessons.isNotEmpty() && selectedLesson.value == null) {
                        // Solo se auto-selecciona si hay una única lección
                        if (lessons.size == 1) {
                            // Auto-selection happens only with exactly one lesson. With two or
                            // more, the selection stays null and the menu is shown. A later reload
                            // with a specific lesson selected, while not loading, clears the
                            // selection and returns to the menu.
                            selectedLesson.value = lessons.first()
                            // Only a null selection is filled, so a lesson picked by hand is never
                            // replaced here. The else branch reads getFullFraseList() and
                            // uiState.value when it runs instead of using the keyed values. For
                            // example, a reload that yields a new list while lesson L2 is selected
                            // and loading is false sends the player back to the menu, while
                            // "ALL_CONTENT" stays selected.
                            fraseViewModel.startFraseForLesson(lessons.first())
                        }
                    }
                    // 2. RED DE SEGURIDAD:
                    // Si la lista de frases cambia (la han recargado) con una lección concreta seleccionada...
                    else if (selectedLesson.value != null && selectedLesson.value != "ALL_CONTENT" && fraseViewModel.getFullFraseList().isNotEmpty()) {
                        // ... y NO estamos cargando ...
                        if (!fraseViewModel.uiState.value.isLoading) {
                            // ... VOLVEMOS A LA LISTA.
                            selectedLesson.value = null
                        }
                    }
                }

                // --- RENDERIZADO DE LA UI ---

                if (state.isLoading) {
                    // Loading takes precedence over the menu, the summary and the quiz, whatever
                    // the selection.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // Shown whatever the selection, so a reload during a game hides the
                        // question until loading ends. After that, the selection effect decides
                        // whether the menu comes back.
                        CircularProgressIndicator()
                    }
                } else if (selectedLesson.value == null) {

                    // 1. CASO VACÍO: Si no hay lecciones
                    if (lessons.isEmpty()) {
                        // Reached only when not loading, nothing is selected, and no non-blank
                        // lesson id exists.
                        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                            // Reached with nothing selected and only blank lesson ids, for example
                            // when no phrase has a lesson, so the player sees this notice and a
                            // way back instead of an empty menu.
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text("No hay frases disponibles.", color = Color.White)
                                Spacer(modifier = Modifier.height(16.dp))
                                // Back pops this destination because there is no selection to
                                // clear, and the BackHandler is off in this branch.
                                Button(onClick = { navController.popBackStack() }) {
                                    // BackButtonLabel is a RowScope extension, and Button's
                                    // content slot supplies that scope.
                                    BackButtonLabel()
                                }
                            }
                        }
                    }
                    // 2. Si hay lecciones ( más de 1, o 1 pero manual), mostramos el MENÚ.
                    else {
                        // With a single lesson, this menu appears only after the player backs out,
                        // because the selection effect reruns only when lessons or the list
                        // change. A tap sets the selection before starting the lesson, so the next
                        // composition leaves the menu branch.
                        LessonSelectScreen(
                            lessons = lessons,
                            settingsViewModel = settingsViewModel, // RECIBIDO DE NAVHOST
                            onBack = { navController.popBackStack() },
                            onSettings = { navController.navigate("settings") },
                            onLessonSelected = { lessonId ->
                                selectedLesson.value = lessonId
                                fraseViewModel.startFraseForLesson(lessonId)
                            }
                        )
                    }
                } else {
                    // --- PANTALLA DE JUEGO / RESUMEN ---

                    // SI EL JEFE MANDA MOSTRAR EL RESUMEN, LO MOSTRAMOS Y CALLAMOS
                    if (state.showSummaryScreen) {
                        // While a lesson is selected, the summary replaces the question screen
                        // whenever the state asks for it.
                        QuizSummaryScreen(
                            score = state.puntos,
                            total = state.totalQuestions,
                            summary = state.summaryList,
                            settingsViewModel = settingsViewModel,
                            feedbackManager = feedbackManager,
                            onHome = { navigateHome(navController, selectedLesson, currentUsername) },
                            onSettings = { navController.navigate("settings") },
                            onReviewQuestion = { index ->
                                fraseViewModel.activateReviewMode(index)
                            },
                            onBack = { navigateHome(navController, selectedLesson, currentUsername) }
                        )
                    }
                    // SI NO, MOSTRAMOS EL JUEGO
                    else {
                        // Taken from the same state snapshot that chose this branch. The four
                        // options go to the screen in field order, option1 to option4, and the
                        // hidden options, correct index and review flag come from that state as
                        // well. The hint, answer and finish handlers read currentUsername, and
                        // currentUserId for finishing, when clicked, so values written by a later
                        // SessionStarted event are the ones sent.
                        val currentFrase = state.currentFrase
                        // With a lesson selected, no summary and no current phrase, nothing is
                        // drawn for this branch.
                        if (currentFrase != null) {

                            // Preparamos los datos para el Quiz
                            val questionList = listOf(
                                currentFrase.option1,
                                currentFrase.option2,
                                currentFrase.option3,
                                currentFrase.option4
                            )
                            // Reading .value here makes this composition recompose when the
                            // selected option changes.
                            val selectedState = fraseViewModel.currentSelectedOption.value

                            // questionIndex is zero-based and the screen counts from one, so index
                            // 0 shows as question 1.
                            FrasesOpcionesScreen(
                                currentIndex = state.questionIndex + 1,
                                totalQuestions = state.totalQuestions,
                                fraseRaw = currentFrase.frase,
                                options = questionList,
                                selectedIndex = selectedState,

                                isRevision = state.isReviewMode,
                                correctIndex = state.correctOptionIndex,

                                // PASAMOS LAS MONEDAS Y LOS PISTAS USADOS
                                userCoins = state.userCoins,
                                hiddenOptions = state.hiddenOptions,
                                onHintClick = { fraseViewModel.buyHint5050(currentUsername.value) },

                                settingsViewModel = settingsViewModel, // RECIBIDO
                                feedbackManager = feedbackManager,

                                onHomeClick = { navigateHome(navController, selectedLesson, currentUsername) },

                                onBackArrowClick = {
                                    // --- LÓGICA DE SALIDA ---

                                    // CASO A: Todo el contenido seleccionado: salimos de la pantalla
                                    if (selectedLesson.value == "ALL_CONTENT") {
                                        // An "ALL_CONTENT" selection has no lesson menu to return
                                        // to, so back leaves this destination instead.
                                        navController.popBackStack()
                                    }
                                    // CASO B: Lección concreta: volvemos a la lista
                                    else {
                                        // Clearing the selection shows the lesson menu again and
                                        // disables the BackHandler above.
                                        selectedLesson.value = null
                                    }
                                },

                                onSettingsClick = { navController.navigate("settings") },

                                onPreviousClick = { fraseViewModel.previousQuestion() },
                                onNextClick = { fraseViewModel.nextQuestion() },

                                onOptionClick = { option -> fraseViewModel.checkAnswer(option.toInt(), currentUsername.value) },
                                onFinishConfirmed = {
                                    fraseViewModel.finishGame(
                                        currentUsername.value,
                                        currentUserId.value
                                    )
                                },

                                // BOTÓN DE VOLVER TRAS REVISIÓN:
                                onSummaryClick = { fraseViewModel.backToSummary() }
                            )
                        }
                    }
                }
            }

// Limpia la lección seleccionada y vuelve al menú principal del usuario
private fun navigateHome(
    navController: NavHostController,
    selectedLesson: MutableState<String?>,
    currentUsername: MutableState<String>
) {
    // The selection is cleared before navigating so the remembered state no longer points at the
    // finished lesson.
    selectedLesson.value = null
    // The username is read at call time, so for example a currentUsername of u1 gives home/u1.
    // Every home exit of this destination, from the summary and from the question screen, goes
    // through here.
    navController.navigate("home/${currentUsername.value}") {
        // The pattern "home/{username}" matches the existing home entry whatever its name, and
        // inclusive removes it too, so the back stack keeps only the new home entry for the
        // current username.
        popUpTo("home/{username}") { inclusive = true }
    }
}
