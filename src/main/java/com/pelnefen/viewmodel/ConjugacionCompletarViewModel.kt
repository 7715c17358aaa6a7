/*
 * Runs a fill-in-the-blank conjugation game for one class. It loads the class's visible items,
 * then starts a shuffled game over one lesson or over all of them. While the game runs it keeps
 * typed answers and bought hints per question position. At the end it scores every answer, credits
 * points and coins, and saves a game record. loadAll must finish before a game starts, or fullList
 * is still empty and the game shows the "no questions" message; every change goes through copies
 * of the single uiState.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelnefen.model.ConjugacionCompletar
import com.pelnefen.model.GameRecord
import com.pelnefen.model.QuestionSummary
import com.pelnefen.repository.ConjugacionCompletarRepository
import com.pelnefen.repository.UserRepository
import com.pelnefen.viewmodel.UIState.ConjugacionCompletarUiState

import kotlinx.coroutines.launch

class ConjugacionCompletarViewModel(
    private val repository: ConjugacionCompletarRepository = ConjugacionCompletarRepository(),
    private val userRepository: UserRepository = UserRepository()
) : ViewModel() {

    /**
     * Each update copies the current state, so fields not named in a copy keep their earlier
     * values.
     */
    var uiState: MutableState<ConjugacionCompletarUiState> = mutableStateOf(ConjugacionCompletarUiState())
        private set

    var fullList = listOf<ConjugacionCompletar>()
    private var gameList = listOf<ConjugacionCompletar>()
    /**
     * Keyed by position in the shuffled gameList, not by item, and cleared on every new game.
     */
    private val userAnswers = mutableMapOf<Int, String>()
    /**
     * Only the presence of a key is checked, so the Boolean value is never read.
     */
    private val hintsUsedMap = mutableMapOf<Int, Boolean>()
    private var currentClassCode: String = ""
    // The lesson the game was started for; null when it plays all content.
    private var sessionLessonId: String? = null

    // Costos y Recompensas
    private val HINT_COST = 10
    /**
     * The same amount is added to both points and coins, for example three correct answers with
     * one hint give 2 + 2 + 1 = 5 of each.
     */
    private val COIN_REWARD_PER_HIT = 2
    private val COIN_REWARD_PER_HIT_WITH_HINT = 1

    // --- CARGA INICIAL ---
    fun loadAll(classCode: String) {
        // Kept so finishGame can credit points to this class.
        currentClassCode = classCode
        uiState.value = uiState.value.copy(isLoading = true)
        // fullList is replaced only when the repository call returns; isLoading stays true until
        // then.
        viewModelScope.launch {
            // Solo el contenido visible de la clase
            fullList = repository.getVisibleByClassCode(classCode)
            uiState.value = uiState.value.copy(isLoading = false)
        }
    }

    fun startGame(lessonId: String) {
        sessionLessonId = lessonId
        // Filtering happens before shuffling, so only this lesson's items are mixed.
        val filtered = fullList.filter { it.lessonId == lessonId }
        launchGame(filtered.shuffled())
    }

    fun startGameWithAllContent() {
        sessionLessonId = null
        launchGame(fullList.shuffled())
    }

    private fun launchGame(list: List<ConjugacionCompletar>) {
        gameList = list
        userAnswers.clear()
        hintsUsedMap.clear()
        // With no items, no question is loaded and the state keeps whatever item it showed before.
        if (gameList.isNotEmpty()) {
            loadQuestion(0)
        } else {
            uiState.value = uiState.value.copy(message = "No hay preguntas disponibles")
        }
    }

    private fun loadQuestion(index: Int) {
        val item = gameList[index]
        // Restores the hint flag and typed text when the player returns to a question already
        // visited.
        val isHintUsed = hintsUsedMap.containsKey(index)

        // isReviewMode is not touched here, so it keeps its current value while moving between
        // questions.
        uiState.value = uiState.value.copy(
            currentItem = item,
            questionIndex = index,
            totalQuestions = gameList.size,
            userTypedAnswer = userAnswers[index] ?: "",
            isHintUsed = isHintUsed,
            showSummaryScreen = false
        )
    }

    fun onUserAnswerChange(text: String) {
        uiState.value = uiState.value.copy(userTypedAnswer = text)
        // Saved under the index shown now, which is what finishGame later scores.
        userAnswers[uiState.value.questionIndex] = text
    }

    // --- NAVEGACIÓN ---
    fun nextQuestion() {
        val next = uiState.value.questionIndex + 1
        // Navigation stops at either end instead of wrapping around.
        if (next < gameList.size) {
            loadQuestion(next)
        }
    }

    fun previousQuestion() {
        val prev = uiState.value.questionIndex - 1
        if (prev >= 0) {
            loadQuestion(prev)
        }
    }

    // --- LÓGICA PISTA ---
    fun buyHint(username: String) {
        val state = uiState.value
        val current = state.currentItem ?: return

        // Capturamos el índice ACTUAL para "atar" la compra a ese ejercicio
        val myIndex = state.questionIndex

        // The hint is refused if coins are short or this question already used one, and either
        // case only sets a message.
        if (state.userCoins >= HINT_COST && !state.isHintUsed) {
            // The hint is given before the coin update runs, so a second tap finds it used and a
            // move to another question while the update runs is not undone.
            // Registramos la pista en el MAPA usando EL ÍNDICE CAPTURADO
            hintsUsedMap[myIndex] = true

            // The hint is the first character of the correct answer and replaces any text typed so
            // far.
            val hintChar = current.correctAnswer.take(1)
            // The letter counts as typed, so it is scored and shown again on return.
            userAnswers[myIndex] = hintChar
            // The new balance is computed from the state snapshot and shown before the repository
            // call runs.
            val newCoins = state.userCoins - HINT_COST

            uiState.value = state.copy(
                userTypedAnswer = hintChar,
                isHintUsed = true,
                userCoins = newCoins,
                message = "Pista: Empieza por '$hintChar'"
            )
            viewModelScope.launch {
                // Cobramos
                userRepository.updateCoins(username, -HINT_COST)
            }
        } else {
            uiState.value = state.copy(message = "No puedes comprar pista")
        }
    }

    // --- MODO REVISIÓN ---
    fun activateReviewMode(index: Int) {
        // loadQuestion resets showSummaryScreen, and review mode is set on top of that.
        loadQuestion(index)
        uiState.value = uiState.value.copy(message = null, showSummaryScreen = false, isReviewMode = true)
    }

    fun backToSummary() {
        uiState.value = uiState.value.copy(showSummaryScreen = true, isReviewMode = false)
    }

    // --- FINALIZAR JUEGO ---
    fun finishGame(username: String, userId: String) {
        viewModelScope.launch {
            var correctCount = 0
            var pointsEarned = 0
            var coinsEarned = 0
            val summaryList = mutableListOf<QuestionSummary>()

            // Every question is scored, and an unanswered one counts as an empty string. For
            // example, " Hablo " against "hablo" is correct, because both are trimmed and compared
            // ignoring case.
            gameList.forEachIndexed { index, item ->
                val userAnswer = (userAnswers[index] ?: "").trim()
                val correctText = item.correctAnswer.trim()
                val isCorrect = userAnswer.equals(correctText, ignoreCase = true)
                val usedHint = hintsUsedMap.containsKey(index)

                if (isCorrect) {
                    correctCount++
                    if (usedHint) {
                        pointsEarned += COIN_REWARD_PER_HIT_WITH_HINT
                        coinsEarned += COIN_REWARD_PER_HIT_WITH_HINT
                    } else {
                        pointsEarned += COIN_REWARD_PER_HIT
                        coinsEarned += COIN_REWARD_PER_HIT
                    }
                }

                summaryList.add(
                    QuestionSummary(
                        questionText = "${item.question} -> ${item.correctAnswer}",
                        userAnswer = userAnswer,
                        correctAnswer = correctText,
                        isCorrect = isCorrect,
                        questionIndex = index
                    )
                )
            }

            // With an empty username nothing is stored, but the summary is still shown.
            if (username.isNotEmpty()) {
                userRepository.addPoints(username, pointsEarned, currentClassCode)
                // Guardar record
                val lessonId = sessionLessonId ?: "General"
                val record = GameRecord(
                    studentId = userId, // ID del alumno
                    studentName = username,
                    gameType = "Conjugación Completar",
                    lessonId = lessonId,
                    score = correctCount,
                    maxScore = gameList.size,
                    summary = summaryList
                )
                userRepository.saveGameRecord(record)

                if (coinsEarned > 0) {
                    userRepository.updateCoins(username, coinsEarned)
                    // The local balance is raised here because it is not reloaded from the
                    // repository.
                    uiState.value = uiState.value.copy(userCoins = uiState.value.userCoins + coinsEarned)
                }
            }

            uiState.value = uiState.value.copy(
                puntos = correctCount,
                showSummaryScreen = true,
                summaryList = summaryList,
                isReviewMode = false
            )
        }
    }

    fun loadCoins(username: String) {
        viewModelScope.launch {
            val coins = userRepository.getUserCoins(username)
            // Replaces the displayed balance with the stored one, converted to Int.
            uiState.value = uiState.value.copy(userCoins = coins.toInt())
        }
    }

    fun clearMessage() {
        uiState.value = uiState.value.copy(message = null)
    }
}
