/*
 * Runs a multiple-choice fill-in-the-phrase game for one class and exposes its progress as Compose
 * state. The expected call order is loadFrases, then one of the two start methods once the list
 * has loaded, then answering, navigation and 50/50 hints, then finishGame, after which the summary
 * can be reviewed question by question. Answers and bought hints are kept in maps keyed by the
 * question's position in the shuffled session list, so moving back and forth restores both. Coins
 * and points are written through UserRepository, while the coin balance on screen is adjusted
 * locally rather than re-read.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelnefen.model.Frase
import com.pelnefen.model.GameRecord
import com.pelnefen.model.QuestionSummary
import com.pelnefen.repository.FraseOpcionesRepository
import com.pelnefen.repository.UserRepository
import com.pelnefen.viewmodel.UIState.FraseUiState

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class FraseViewModel(
    private val repository: FraseOpcionesRepository = FraseOpcionesRepository(),
    private val userRepository: UserRepository = UserRepository()
) : ViewModel() {

    /**
     * Every change replaces the whole state with a copy, which is what makes Compose observers
     * recompose.
     */
    private val _uiState = mutableStateOf(FraseUiState())
    val uiState: State<FraseUiState> = _uiState
    private val _lifecycleEvents = MutableSharedFlow<AppLifecycleEvent>()
    val lifecycleEvents: SharedFlow<AppLifecycleEvent> = _lifecycleEvents.asSharedFlow()

    private var fullFraseList: List<Frase> = emptyList()
    private var currentFilteredList: List<Frase> = emptyList()
    /**
     * Maps a question's position in currentFilteredList to the chosen option index; a missing key
     * means the question was left unanswered.
     */
    private val _userAnswers = mutableMapOf<Int, Int>()
    /**
     * Holds the selection for the question on screen; changeQuestion reloads it from _userAnswers.
     */
    private val _currentSelectedOption = mutableStateOf<Int?>(null)

    val currentSelectedOption: State<Int?> = _currentSelectedOption
    private var currentClassCode: String = ""
    // The lesson the game was started for; null when it plays all content.
    private var sessionLessonId: String? = null

    // --- LÓGICA DE PISTAS ---
    // Mapa para guardar qué pistas se usaron en cada pregunta.
    // Clave: Índice de la pregunta, Valor: Lista de índices de opciones eliminadas (ej: [0, 2])
    private val _hintsUsedMap = mutableMapOf<Int, List<Int>>()

    /**
     * The two reward constants are added to both XP and coins in finishGame.
     */
    private val HINT_COST = 10
    private val COIN_REWARD_PER_HIT = 2
    private val COIN_REWARD_PER_HIT_WITH_HINT = 1

    /**
     * Only fetches the class's visible phrases; no question is shown until a start method runs on
     * the loaded list. An exception and an empty result both end loading with a message.
     */
    fun loadFrases(classCode: String) {
        currentClassCode = classCode
        // Clearing currentFrase keeps a previous game's question from showing while the new list
        // loads.
        _uiState.value = _uiState.value.copy(isLoading = true, message = null, currentFrase = null)
        viewModelScope.launch {
            try {
                fullFraseList = repository.getVisibleFrasesByClassCode(classCode)
                if (fullFraseList.isNotEmpty()) {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                } else {
                    _uiState.value = _uiState.value.copy(isLoading = false, message = "No hay frases disponibles")
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isLoading = false, message = "Error: ${e.message}")
            }
        }
    }

    fun getFullFraseList(): List<Frase> = fullFraseList

    /**
     * Turns the stored answer text into a 0-based option index by keeping only its digits: "3"
     * gives 2, "Opción 4" gives 3, "12" gives 11 clamped to 3, "0" gives -1 clamped to 0, and text
     * without digits gives 0.
     */
    private fun getSafeCorrectIndex(answerRaw: String): Int {
        val cleanNumber = answerRaw.filter { it.isDigit() }
        return if (cleanNumber.isNotEmpty()) {
            (cleanNumber.toInt() - 1).coerceIn(0, 3)
        } else {
            0
        }
    }

    fun startFraseForLesson(lessonId: String) {
        sessionLessonId = lessonId
        // The list is shuffled for each session, so the index-keyed maps only make sense for the
        // list built here.
        val filteredList = fullFraseList.filter { it.lessonId == lessonId }.shuffled()
        startGame(filteredList)
    }

    fun startFraseWithAllContent() {
        sessionLessonId = null
        startGame(fullFraseList.shuffled())
    }

    /**
     * An empty list leaves the previous game's state in place and only sets a message.
     */
    private fun startGame(list: List<Frase>) {
        if (list.isNotEmpty()) {
            currentFilteredList = list
            // Clearing both maps keeps answers and hints from an earlier game from attaching to
            // the same positions in the new list.
            _userAnswers.clear()
            _hintsUsedMap.clear() // Limpiamos el historial de pistas

            _currentSelectedOption.value = null

            _uiState.value = _uiState.value.copy(
                questionIndex = 0,
                puntos = 0,
                currentFrase = currentFilteredList[0],
                totalQuestions = currentFilteredList.size,
                showSummaryScreen = false,
                isReviewMode = false,
                hiddenOptions = emptyList(),
                isHintUsed = false // Reseteamos estado visual de pista
            )
        } else {
            _uiState.value = _uiState.value.copy(message = "No hay frases disponibles")
        }
    }

    fun loadCoins(username: String) {
        viewModelScope.launch {
            val coins = userRepository.getUserCoins(username)
            _uiState.value = _uiState.value.copy(userCoins = coins)
        }
    }

    /**
     * Hides two random wrong options of the current question for HINT_COST coins, at most once per
     * question.
     */
    fun buyHint5050(username: String) {
        // 1. Obtenemos el estado actual
        val currentState = _uiState.value
        // 2. Índice de la pregunta actual
        val questionIdx = currentState.questionIndex
        // 3. Sin frase actual no hay pista
        val currentFrase = currentState.currentFrase ?: return

        // Validación 1: Ya usada
        if (currentState.isHintUsed) {
            _uiState.value = currentState.copy(message = "Ya has usado una pista")
            return
        }

        // Validación 2: Saldo suficiente
        if (currentState.userCoins < HINT_COST) {
            _uiState.value = currentState.copy(message = "No tienes suficientes monedas")
            return
        }

        // The hint is shown before the coin update runs, so a second tap finds it used and a move
        // to another question while the update runs is not undone.
        // The new balance comes from the current state, not from the repository.
        val newCoinBalance = currentState.userCoins - HINT_COST

        val correctIndex = getSafeCorrectIndex(currentFrase.correctAnswer)
        // With correctIndex 2, for example, the candidates are 0, 1 and 3 and two of them are
        // picked at random, so the correct option is never hidden.
        val wrongOptions = (0..3).filter { it != correctIndex }.shuffled().take(2)

        _hintsUsedMap[questionIdx] = wrongOptions

        _uiState.value = currentState.copy(
            userCoins = newCoinBalance,
            hiddenOptions = wrongOptions,
            isHintUsed = true,
            message = "¡Pista activada!"
        )
        // The repository gets a negative delta, so the charge is applied to the stored balance
        // rather than by writing newCoinBalance.
        viewModelScope.launch {
            userRepository.updateCoins(username, -HINT_COST)
        }
    }

    /**
     * An answer can be changed until finishGame; only the last choice per question is kept, and
     * username is not used here.
     */
    fun checkAnswer(selectedIndex: Int, username: String) {
        if (_uiState.value.isReviewMode) return

        val currentQIndex = _uiState.value.questionIndex
        _currentSelectedOption.value = selectedIndex
        _userAnswers[currentQIndex] = selectedIndex
    }

    fun nextQuestion() {
        val current = _uiState.value
        // On the last question this does nothing, as previousQuestion does on the first.
        if (current.questionIndex + 1 < currentFilteredList.size) {
            changeQuestion(current.questionIndex + 1)
        }
    }

    fun previousQuestion() {
        val current = _uiState.value
        if (current.questionIndex - 1 >= 0) {
            changeQuestion(current.questionIndex - 1)
        }
    }

    /**
     * Rebuilds the visible question from the saved maps; savedAnswer is null for an unanswered
     * question, which clears the selection.
     */
    private fun changeQuestion(newIndex: Int) {
        val nextFrase = currentFilteredList[newIndex]
        val savedAnswer = _userAnswers[newIndex]

        _currentSelectedOption.value = savedAnswer
        val correctIndex = getSafeCorrectIndex(nextFrase.correctAnswer)

        // --- RECUPERAR SI HABÍA PISTA EN ESTA PREGUNTA ---
        val savedHints = _hintsUsedMap[newIndex] ?: emptyList()
        // A hint counts as used whenever an entry exists, so each question keeps its single hint
        // for the rest of the session.
        val isHintActive = _hintsUsedMap.containsKey(newIndex)

        _uiState.value = _uiState.value.copy(
            questionIndex = newIndex,
            currentFrase = nextFrase,
            selectedOptionIndex = savedAnswer,
            correctOptionIndex = correctIndex,
            message = null,
            // Restauramos visualmente las opciones ocultas
            hiddenOptions = savedHints,
            isHintUsed = isHintActive
        )
    }

    /**
     * Scores every question of the session, with unanswered ones counted as wrong, then stores
     * rewards and a game record before the summary appears.
     */
    fun finishGame(username: String, userId: String) {
        viewModelScope.launch {
            var currentCorrectCount = 0
            var totalXpGain = 0
            var totalCoinsGain = 0
            val summaryList = mutableListOf<QuestionSummary>()

            currentFilteredList.forEachIndexed { index, frase ->
                val userAns = _userAnswers[index]
                val correctAns = getSafeCorrectIndex(frase.correctAnswer)
                // A null answer never equals correctAns, which getSafeCorrectIndex keeps within
                // 0..3.
                val isCorrect = userAns == correctAns

                // Verificamos si usó pista para la recompensa
                val usedHint = _hintsUsedMap.containsKey(index)

                // Each correct answer adds 2 XP and 2 coins, or 1 of each when a hint was bought
                // for it; three correct answers with one of them hinted give 5 and 5.
                if (isCorrect) {
                    currentCorrectCount++
                    if (usedHint) {
                        // Recompensa con desventaja (Pista)
                        totalXpGain += COIN_REWARD_PER_HIT_WITH_HINT
                        totalCoinsGain += COIN_REWARD_PER_HIT_WITH_HINT
                    } else {
                        // Recompensa normal (Sin pista)
                        totalXpGain += COIN_REWARD_PER_HIT
                        totalCoinsGain += COIN_REWARD_PER_HIT
                    }
                }

                val optionsList = listOf(frase.option1, frase.option2, frase.option3, frase.option4)
                val userOptionText = if (userAns != null && userAns >= 0 && userAns < optionsList.size) {
                    optionsList[userAns]
                } else {
                    "Sin responder"
                }
                val correctOptionText = if (correctAns >= 0 && correctAns < optionsList.size) {
                    optionsList[correctAns]
                } else {
                    "Error"
                }

                // The summary shows the phrase with a blank in place of its bracketed part.
                val displayQuestion = formatearFraseResumen(frase.frase)

                summaryList.add(
                    QuestionSummary(
                        questionText = displayQuestion,
                        userAnswer = userOptionText,
                        correctAnswer = correctOptionText,
                        isCorrect = isCorrect,
                        questionIndex = index
                    )
                )
            }

            // With an empty username the game is neither rewarded nor recorded, but the summary
            // screen still appears with the score.
            if (username.isNotEmpty()) {
                userRepository.addPoints(username, totalXpGain, currentClassCode)
                // The lesson the game was started for, or "General" for all content.
                val currentLessonId = sessionLessonId ?: "General"

                val record = GameRecord(
                    studentId = userId,
                    studentName = username,
                    gameType = "Frases Opciones",
                    lessonId = currentLessonId,
                    score = currentCorrectCount,
                    maxScore = currentFilteredList.size,
                    summary = summaryList
                )
                userRepository.saveGameRecord(record)

                if (totalCoinsGain > 0) {
                    userRepository.updateCoins(username, totalCoinsGain)
                    // The local balance grows by the same amount instead of being reloaded from
                    // the repository.
                    _uiState.value = _uiState.value.copy(userCoins = _uiState.value.userCoins + totalCoinsGain)
                }
            }

            // Hint flags are reset for the summary screen, while _hintsUsedMap keeps its entries.
            _uiState.value = _uiState.value.copy(
                puntos = currentCorrectCount,
                showSummaryScreen = true,
                isReviewMode = false,
                summaryList = summaryList,
                hiddenOptions = emptyList(),
                isHintUsed = false
            )
        }
    }

    /**
     * changeQuestion must run first; the hint state it restores is then overwritten so review
     * shows all four options, and isReviewMode makes checkAnswer ignore taps.
     */
    fun activateReviewMode(questionIndex: Int) {
        changeQuestion(questionIndex)
        _uiState.value = _uiState.value.copy(
            showSummaryScreen = false,
            isReviewMode = true,
            hiddenOptions = emptyList(),
            isHintUsed = false
        )
    }

    /**
     * Goes back to the summary list finishGame already built; nothing is recalculated.
     */
    fun backToSummary() {
        _uiState.value = _uiState.value.copy(isReviewMode = false, showSummaryScreen = true)
    }

    /**
     * Replaces everything from the first "[" through the first "]" with a blank, so "Yo [soy]
     * alumno" becomes "Yo _____ alumno"; without both brackets the text is returned unchanged.
     */
    private fun formatearFraseResumen(fraseRaw: String): String {
        val inicioBracket = fraseRaw.indexOf("[")
        val finBracket = fraseRaw.indexOf("]")
        return if (inicioBracket != -1 && finBracket != -1) {
            fraseRaw.replaceRange(inicioBracket, finBracket + 1, "_____")
        } else {
            fraseRaw
        }
    }

    /**
     * Lets the UI drop a message after showing it, so it is not shown again on the next state
     * change.
     */
    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null)
    }
}
