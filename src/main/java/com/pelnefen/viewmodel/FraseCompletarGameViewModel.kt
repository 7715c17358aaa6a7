package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.model.FraseCompletar
import com.pelnefen.model.GameRecord
import com.pelnefen.model.QuestionSummary
import com.pelnefen.repository.FraseCompletarRepository
import com.pelnefen.repository.UserRepository
import com.pelnefen.viewmodel.UIState.FraseCompletarGameUiState
import kotlinx.coroutines.launch

/**
 * ViewModel para el juego de Frases para Completar
 *
 * - loadAll(classCode) carga y cachea las frases visibles de la clase.
 * - startGame(lessonId) y startGameWithAllContent() filtran el caché en memoria.
 *
 * Funcionalidades:
 * - Soporte para "Todas las lecciones" (startGameWithAllContent).
 * - Pistas: muestra la primera letra y guarda el índice en hintsUsedMap.
 * - Recompensa: 2 puntos normal, 1 punto si hubo pista.
 * - Guardado de puntos de clase e historial de partidas.
 */
class FraseCompletarGameViewModel(
    private val repository: FraseCompletarRepository = FraseCompletarRepository(),
    private val userRepository: UserRepository = UserRepository()
) : ViewModel() {

    // Estado de la interfaz (UI State)
    val uiState: MutableState<FraseCompletarGameUiState> = mutableStateOf(FraseCompletarGameUiState())

    // Lista cacheada de todas las frases disponibles en la clase.
    // Sirve de base para startGame y startGameWithAllContent sin queries adicionales.
    var fullList: List<FraseCompletar> = emptyList()

    private var sessionList: List<FraseCompletar> = emptyList()
    /**
     * Both maps are keyed by position in sessionList, not by phrase, so they are only valid for
     * the current session.
     */
    private val userAnswersMap = mutableMapOf<Int, String>()
    private val hintsUsedMap = mutableMapOf<Int, Boolean>()
    private var currentClassCode: String = ""
    // The lesson the game was started for; null when it plays all content.
    private var sessionLessonId: String? = null

    // Precio y recompensas para el sistema de pistas
    private val HINT_COST = 10
    private val COIN_REWARD_PER_HIT = 2        // Recompensa base (monedas y puntos de clase)
    private val COIN_REWARD_PER_HIT_WITH_HINT = 1 // Recompensa con pista (monedas y puntos de clase)

    /**
     * Carga todas las frases visibles de la clase específica en memoria.
     * - Cachea el resultado en fullList para filtrado rápido en memoria por startGame y
     *   startGameWithAllContent.
     */
    fun loadAll(classCode: String) {
        // The class code is kept so finishGame credits points to this class.
        currentClassCode = classCode
        uiState.value = uiState.value.copy(isLoading = true)

        viewModelScope.launch {
            try {
                // OBTENER TODAS LAS FRASES DE LA CLASE
                fullList = repository.getVisibleByClassCode(classCode)

                // On an empty result fullList stays empty, so a later start shows the selection
                // message instead.
                if (fullList.isEmpty()) {
                    uiState.value = uiState.value.copy(
                        message = "No hay frases disponibles",
                        isLoading = false
                    )
                    return@launch
                }

                uiState.value = uiState.value.copy(isLoading = false)

            } catch (e: Exception) {
                uiState.value = uiState.value.copy(
                    message = "Error: ${e.message}",
                    isLoading = false
                )
            }
        }
    }

    /**
     * Inicia el juego filtrando por lección específica.
     * - Filtra fullList en memoria por lessonId y baraja el resultado.
     */
    fun startGame(lessonId: String) {
        // FILTRADO EN MEMORIA
        sessionLessonId = lessonId
        val filteredList = fullList.filter { it.lessonId == lessonId }.shuffled()
        launchGame(filteredList)
    }

    /**
     * Inicia el juego con TODAS las lecciones disponibles.
     * - Usa fullList completa de forma "shuffled".
     * - No hace consultas, solo baraja el caché en memoria.
     */
    fun startGameWithAllContent() {
        // shuffled returns a new list, so the cached order in fullList is unchanged.
        sessionLessonId = null
        val shuffledList = fullList.shuffled()
        launchGame(shuffledList)
    }

    private fun launchGame(list: List<FraseCompletar>) {
        // The maps are cleared together with the new list, or old answers and hints would attach
        // to different phrases at the same positions.
        sessionList = list
        userAnswersMap.clear()
        hintsUsedMap.clear()

        // loadQuestion(0) would fail on an empty list, so that case only sets a message.
        if (sessionList.isNotEmpty()) {
            loadQuestion(0)
        } else {
            uiState.value = uiState.value.copy(message = "No hay frases en esta selección")
        }
    }

    private fun loadQuestion(index: Int) {
        // Callers keep index within sessionList; nextQuestion and previousQuestion stop at the
        // ends rather than wrapping.
        val current = sessionList[index]

        // RECUPERAR ESTADO DE AYUDA
        val isHintUsed = hintsUsedMap.containsKey(index)

        uiState.value = uiState.value.copy(
            currentItem = current,
            questionIndex = index,
            totalQuestions = sessionList.size,
            userTypedAnswer = userAnswersMap[index] ?: "", // Recuperar respuesta si existe
            isHintUsed = isHintUsed,
            showSummaryScreen = false
        )
    }

    /**
     * Activa el modo de revisión para una pregunta específica.
     */
    fun activateReviewMode(index: Int) {
        // loadQuestion leaves isReviewMode untouched, so review mode is set and the old message is
        // cleared afterwards.
        loadQuestion(index)

        // Forzamos el modo revisión (no resumen y sin mensaje)
        uiState.value = uiState.value.copy(
            showSummaryScreen = false,
            isReviewMode = true,
            message = null
        )
    }

    fun backToSummary() {
        uiState.value = uiState.value.copy(showSummaryScreen = true, isReviewMode = false)
    }

    fun onUserAnswerChange(text: String) {
        uiState.value = uiState.value.copy(userTypedAnswer = text)
        // The text is stored under the current index so loadQuestion restores it when the player
        // navigates back.
        userAnswersMap[uiState.value.questionIndex] = text
    }

    fun nextQuestion() {
        val nextIndex = uiState.value.questionIndex + 1
        if (nextIndex < sessionList.size) {
            loadQuestion(nextIndex)
        }
    }

    fun previousQuestion() {
        val prevIndex = uiState.value.questionIndex - 1
        if (prevIndex >= 0) {
            loadQuestion(prevIndex)
        }
    }

    /**
     * Compra una pista por HINT_COST monedas
     * Muestra la primera letra de la respuesta
     */
    fun buyHint(username: String) {
        val currentState = uiState.value
        val currentItem = currentState.currentItem ?: return
        val index = currentState.questionIndex

        // isHintUsed comes from hintsUsedMap via loadQuestion, so each question in a session
        // can be given at most one paid hint.
        if (currentState.userCoins >= HINT_COST && !currentState.isHintUsed) {
            // MARCAR EN EL MAPA PARA LA LÓGICA DE FINALIZACIÓN
            hintsUsedMap[index] = true

            // Mostrar pista (Primera letra)
            val hintChar = currentItem.correctAnswer.trim().take(1)
            // Kept as this question's answer too, so finishGame scores what the field shows
            userAnswersMap[index] = hintChar

            // The hint is given before the coin update runs, so a second tap finds it used and a
            // move to another question while the update runs is not undone. The coin total shown
            // is the call-time value minus HINT_COST. The hint is the first character of the
            // trimmed answer, or empty if the answer is blank.
            uiState.value = currentState.copy(
                isHintUsed = true,
                userTypedAnswer = hintChar, // Pre-escribir la letra
                userCoins = currentState.userCoins - HINT_COST,
                message = "Pista: Empieza por '$hintChar'"
            )
            viewModelScope.launch {
                userRepository.updateCoins(username, -HINT_COST)
            }
        } else {
            uiState.value = currentState.copy(message = "No puedes comprar pista")
        }
    }

    /**
     * Finaliza el juego
     * Usa hintsUsedMap para saber qué recompensa dar por acierto
     */
    fun finishGame(username: String, userId: String) {
        viewModelScope.launch {
            var score = 0
            var pointsFromAttempt = 0
            var coinsFromAttempt = 0
            val summaryList = mutableListOf<QuestionSummary>()

            sessionList.forEachIndexed { index, item ->
                val userAnswer = userAnswersMap[index]?.trim() ?: ""
                // Unvisited questions have no map entry and are compared as "", so they count as
                // misses unless the stored answer is blank too.
                val correctAnswer = item.correctAnswer.trim()

                // COMPARACIÓN SIN DISTINGUIR MAYÚSCULAS (los acentos sí cuentan)
                val isCorrect = userAnswer.equals(correctAnswer, ignoreCase = true)

                // DETERMINAR RECOMPENSA
                val usedHint = hintsUsedMap.containsKey(index)

                // For example, three hits with a hint on one of them give 2 + 2 + 1 = 5 class
                // points and 5 coins. Misses give nothing, whether or not a hint was bought.
                if (isCorrect) {
                    score++

                    if (usedHint) {
                        pointsFromAttempt += COIN_REWARD_PER_HIT_WITH_HINT
                        coinsFromAttempt += COIN_REWARD_PER_HIT_WITH_HINT
                    } else {
                        pointsFromAttempt += COIN_REWARD_PER_HIT
                        coinsFromAttempt += COIN_REWARD_PER_HIT
                    }
                }

                summaryList.add(
                    QuestionSummary(
                        questionText = item.question,
                        userAnswer = userAnswer,
                        correctAnswer = correctAnswer,
                        isCorrect = isCorrect,
                        questionIndex = index
                    )
                )
            }

            // GUARDAR PUNTOS DE CLASE
            if (username.isNotEmpty()) {
                // Points, history and coins are saved only when a username is given. The summary
                // below is shown either way.
                userRepository.addPoints(username, pointsFromAttempt, currentClassCode)

                // Guardado en Historial Individual
                // The lesson the game was started for, or "General" after startGameWithAllContent.
                val lessonId = sessionLessonId ?: "General"
                userRepository.saveGameRecord(
                    GameRecord(
                        studentId = userId,
                        studentName = username,
                        gameType = "Frases Completar",
                        lessonId = lessonId,
                        score = score,
                        maxScore = sessionList.size,
                        summary = summaryList
                    )
                )

                // ACTUALIZAR MONEDAS LOCALES Y REMOTAS
                if (coinsFromAttempt > 0) {
                    // Coins are sent only for a positive total, so a session with no hits makes no
                    // coin update.
                    userRepository.updateCoins(username, coinsFromAttempt)
                    // Actualizar estado local
                    uiState.value = uiState.value.copy(userCoins = uiState.value.userCoins + coinsFromAttempt)
                }
            }

            uiState.value = uiState.value.copy(
                puntos = score,
                showSummaryScreen = true,
                summaryList = summaryList,
                isReviewMode = false // Aseguramos que no estemos en modo revisión al terminar
            )
        }
    }

    // Cargar monedas iniciales
    fun loadCoins(username: String) {
        viewModelScope.launch {
            val coins = userRepository.getUserCoins(username)
            uiState.value = uiState.value.copy(userCoins = coins)
        }
    }

    fun clearMessage() {
        uiState.value = uiState.value.copy(message = null)
    }


}
