/*
 * Runs a multiple-choice conjugation quiz for one class code. loadConjugacion fetches the
 * questions, and a start method shuffles either all of them or one lesson's into the session list,
 * which the screen then walks through by index. Answers and bought hints live in maps keyed by
 * that index, so moving back or forward restores the choice and the hidden options.
 * finishConjugacion scores every question, saves points, a game record and coins when a username
 * and class code are set, and shows the summary. From the summary, review mode reopens single
 * questions. A start method must run after loading completes, since it reads the list the load
 * fills.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.model.Conjugacion
import com.pelnefen.model.GameRecord
import com.pelnefen.model.QuestionSummary
import com.pelnefen.repository.ConjugacionRepository
import com.pelnefen.repository.UserRepository
import com.pelnefen.viewmodel.UIState.ConjugacionUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ConjugacionViewModel(
    private val conjugacionRepository: ConjugacionRepository = ConjugacionRepository(),
    private val userRepository: UserRepository = UserRepository()
) : ViewModel() {

    /**
     * The single Compose state the screen reads; every change goes through copy, so fields a call
     * does not name keep their previous values.
     */
    private val _uiState = mutableStateOf(ConjugacionUiState())
    val uiState: State<ConjugacionUiState> = _uiState

    private val _navigationEvent = MutableSharedFlow<NavigationEvent>()
    val navigationEvent: SharedFlow<NavigationEvent> = _navigationEvent.asSharedFlow()

    /**
     * Everything loaded for the class code, in load order; the start methods shuffle filtered
     * copies and never modify it.
     */
    private var fullConjugacionList: List<Conjugacion> = emptyList()
    /**
     * The session's shuffled questions; positions in this list are the keys of _userAnswers and
     * _hintsUsedMap, so it must not change while those maps hold entries.
     */
    private var currentFilteredList: List<Conjugacion> = emptyList()

    /**
     * Question index to chosen option 0..3; a missing key means the question is unanswered.
     */
    private val _userAnswers = mutableMapOf<Int, Int>()
    /**
     * Question index to the two hidden wrong options; the key's presence alone marks a hint as
     * used, which lowers that question's reward.
     */
    private val _hintsUsedMap = mutableMapOf<Int, List<Int>>()

    /**
     * checkAnswer updates only this value, not uiState.selectedOptionIndex; changeQuestion sets
     * both.
     */
    private val _currentSelectedOption = mutableStateOf<Int?>(null)
    val currentSelectedOption: State<Int?> = _currentSelectedOption

    private var currentClassCode: String = ""
    // The lesson the game was started for; null when it plays all content.
    private var sessionLessonId: String? = null

    /**
     * The same reward numbers count as both points and coins: 2 per correct answer, or 1 when a
     * hint was bought for that question.
     */
    private val HINT_COST = 10
    private val COIN_REWARD_PER_HIT = 2
    private val COIN_REWARD_PER_HIT_WITH_HINT = 1

    fun getFullConjugacionList(): List<Conjugacion> = fullConjugacionList

    // The stored answer is 1-based text such as "Opción 3"; map it to a 0..3 option index.
    private fun getSafeCorrectIndex(answerRaw: String): Int {
        // All digits in the text are joined: "Opción 3" gives 2, "Opción 12" gives 11 clamped to
        // 3, and text without digits gives 0.
        val digits = answerRaw.filter { it.isDigit() }
        return if (digits.isNotEmpty()) (digits.toInt() - 1).coerceIn(0, 3) else 0
    }

    fun loadConjugacion(classCode: String) {
        currentClassCode = classCode
        // Clears the current question so nothing stale shows while loading; every branch of the
        // coroutine sets isLoading back to false.
        _uiState.value = _uiState.value.copy(currentConjugacion = null, message = null, isLoading = true)
        viewModelScope.launch {
            try {
                // If this call throws, the assignment does not happen, so the previous list stays
                // and only the error message is shown.
                fullConjugacionList = conjugacionRepository.getVisibleConjugacionesByClassCode(classCode)
                if (fullConjugacionList.isNotEmpty()) {
                    _uiState.value = _uiState.value.copy(isLoading = false)
                } else {
                    _uiState.value = _uiState.value.copy(isLoading = false, message = "No hay preguntas disponibles")
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isLoading = false, message = "Error al cargar preguntas: ${e.message}")
            }
        }
    }

    fun startConjugacionForLesson(lessonId: String) {
        sessionLessonId = lessonId
        // When the lesson has no questions, startGame only posts its empty-list message and the
        // running game's state is left as it was.
        val filteredList = fullConjugacionList.filter { it.lessonId == lessonId }
        startGame(filteredList.shuffled())
    }

    fun startConjugacionWithAllContent() {
        sessionLessonId = null
        startGame(fullConjugacionList.shuffled())
    }

    /**
     * Resets answers, hints, selection and score for a new session; uiState fields not listed
     * here, such as message and summaryList, carry over.
     */
    private fun startGame(list: List<Conjugacion>) {
        if (list.isNotEmpty()) {
            currentFilteredList = list
            _userAnswers.clear()
            _hintsUsedMap.clear()
            _currentSelectedOption.value = null

            _uiState.value = _uiState.value.copy(
                currentConjugacion = currentFilteredList[0],
                questionIndex = 0,
                isReviewMode = false,
                showSummaryScreen = false,
                puntos = 0,
                hiddenOptions = emptyList(),
                isHintUsed = false,
                totalQuestions = currentFilteredList.size
            )
        } else {
            _uiState.value = _uiState.value.copy(message = "Error: Lista de preguntas vacía")
        }
    }

    /**
     * buyHint5050 checks the balance held in uiState, so coins must be loaded here before a
     * purchase can pass.
     */
    fun loadCoins(username: String) {
        viewModelScope.launch {
            val coins = userRepository.getUserCoins(username)
            _uiState.value = _uiState.value.copy(userCoins = coins)
        }
    }

    fun buyHint5050(username: String) {
        val state = _uiState.value
        val idx = state.questionIndex
        // Before a game starts there is no current question, and the call returns without any
        // message.
        val conj = state.currentConjugacion ?: return
        if (state.isHintUsed) {
            _uiState.value = state.copy(message = "Ya has usado una pista")
            return
        }
        if (state.userCoins < HINT_COST) {
            _uiState.value = state.copy(message = "No tienes suficientes monedas")
            return
        }
        // The hint is shown before the coin update runs, so a second tap finds it used and a move
        // to another question while the update runs is not undone. 25 coins become 15.
        val newCoins = state.userCoins - HINT_COST
        val correctIdx = getSafeCorrectIndex(conj.correctAnswer)
        // With correct index 2 the candidates are [0, 1, 3]; two are picked at random, for example
        // [3, 0], leaving one wrong option beside the right one.
        val incorrect = listOf(0, 1, 2, 3).filter { it != correctIdx }.shuffled().take(2)
        _hintsUsedMap[idx] = incorrect
        _uiState.value = state.copy(
            message = "¡Pista activada!",
            userCoins = newCoins,
            hiddenOptions = incorrect,
            isHintUsed = true
        )
        viewModelScope.launch {
            // The repository receives the change of −10, not the new balance.
            userRepository.updateCoins(username, -HINT_COST)
        }
    }

    /**
     * Only records the choice, overwriting any earlier one for this index; correctness is judged
     * later in finishConjugacion. Review mode blocks changes.
     */
    fun checkAnswer(selectedIndex: Int, username: String) {
        if (_uiState.value.isReviewMode) return
        val index = _uiState.value.questionIndex
        _currentSelectedOption.value = selectedIndex
        _userAnswers[index] = selectedIndex
    }

    /**
     * At the last question this does nothing; the game ends only through finishConjugacion.
     */
    fun nextQuestion() {
        val nextIdx = _uiState.value.questionIndex + 1
        if (nextIdx < currentFilteredList.size) {
            changeQuestion(nextIdx)
        }
    }

    fun previousQuestion() {
        val prevIdx = _uiState.value.questionIndex - 1
        // At the first question this does nothing.
        if (prevIdx >= 0) {
            changeQuestion(prevIdx)
        }
    }

    /**
     * Restores the saved answer, which is null when unanswered, the hidden options and the correct
     * index for the question at this position.
     */
    private fun changeQuestion(index: Int) {
        val nextConj = currentFilteredList[index]
        val savedAns = _userAnswers[index]

        _currentSelectedOption.value = savedAns

        val originalIdx = getSafeCorrectIndex(nextConj.correctAnswer)
        val currentHints = _hintsUsedMap[index] ?: emptyList()
        // Uses the key's presence, matching how finishConjugacion decides whether a hint was used.
        val hintUsed = _hintsUsedMap.containsKey(index)

        _uiState.value = _uiState.value.copy(
            currentConjugacion = nextConj,
            questionIndex = index,
            message = null,
            selectedOptionIndex = savedAns,
            correctOptionIndex = originalIdx,
            hiddenOptions = currentHints,
            isHintUsed = hintUsed
        )
    }

    fun finishConjugacion(username: String, userId: String) {
        viewModelScope.launch {
            // Example: three questions, two answered correctly, one of those with a hint, gives
            // correctas 2, puntosGanados 2+1=3 and monedasGanadas 3.
            var correctas = 0
            var puntosGanados = 0
            var monedasGanadas = 0
            val historial = mutableListOf<QuestionSummary>()

            currentFilteredList.forEachIndexed { index, conj ->
                val respUsuario = _userAnswers[index]
                val correctaIdx = getSafeCorrectIndex(conj.correctAnswer)
                // An unanswered question has null here, which never equals an index, so it counts
                // as wrong.
                val esCorrecta = (respUsuario == correctaIdx)
                val hintUsed = _hintsUsedMap.containsKey(index)

                if (esCorrecta) {
                    correctas++
                    if (hintUsed) {
                        puntosGanados += COIN_REWARD_PER_HIT_WITH_HINT
                        monedasGanadas += COIN_REWARD_PER_HIT_WITH_HINT
                    } else {
                        puntosGanados += COIN_REWARD_PER_HIT
                        monedasGanadas += COIN_REWARD_PER_HIT
                    }
                }

                val opciones = conj.let { listOf(it.option1, it.option2, it.option3, it.option4) }
                // The range check keeps an out-of-range stored answer from indexing past the four
                // options.
                val miTextoRespuesta = if (respUsuario != null && respUsuario in 0..3) opciones[respUsuario] else "Sin responder"
                val textoCorrecto = if (correctaIdx in 0..3) opciones[correctaIdx] else "Error"

                historial.add(QuestionSummary(
                    questionText = conj.question,
                    correctAnswer = textoCorrecto,
                    userAnswer = miTextoRespuesta,
                    isCorrect = esCorrecta,
                    questionIndex = index
                ))
            }

            // Without a username or class code nothing is saved, yet the summary below is still
            // shown.
            if (username.isNotEmpty() && currentClassCode.isNotEmpty()) {
                userRepository.addPoints(username, puntosGanados, currentClassCode)
                // The lesson the game was started for, or "General" for all content.
                val currentLessonId = sessionLessonId ?: "General"
                // The questions of this session, so a game filtered to one lesson scores out of
                // that lesson's questions.
                val puntajeMax = currentFilteredList.size
                val record = GameRecord(
                    studentId = userId,
                    studentName = username,
                    gameType = "Conjugación Opciones",
                    lessonId = currentLessonId,
                    score = correctas,
                    maxScore = puntajeMax,
                    summary = historial
                )
                userRepository.saveGameRecord(record)

                if (monedasGanadas > 0) {
                    userRepository.updateCoins(username, monedasGanadas)
                    // The local balance is raised only after the repository call returns.
                    _uiState.value = _uiState.value.copy(userCoins = uiState.value.userCoins + monedasGanadas)
                }
            }
            // puntos holds the number of correct answers, not the points earned above.
            _uiState.value = _uiState.value.copy(
                summaryList = historial,
                isReviewMode = false,
                showSummaryScreen = true,
                puntos = correctas,
                hiddenOptions = emptyList(),
                isHintUsed = false
            )
        }
    }

    /**
     * changeQuestion restores the question first; clearing hiddenOptions afterwards makes review
     * show all four options, while _hintsUsedMap keeps its entries.
     */
    fun activateReviewMode(questionIndex: Int) {
        changeQuestion(questionIndex)
        _uiState.value = _uiState.value.copy(
            isReviewMode = true,
            showSummaryScreen = false,
            hiddenOptions = emptyList(),
            isHintUsed = false
        )
    }

    /**
     * Returns to the summary already built; nothing is rescored.
     */
    fun backToSummary() {
        _uiState.value = _uiState.value.copy(isReviewMode = false, showSummaryScreen = true)
    }

    /**
     * Called after the screen has shown a message, so the same text is not shown twice.
     */
    fun clearMessage() { _uiState.value = _uiState.value.copy(message = null) }
}
