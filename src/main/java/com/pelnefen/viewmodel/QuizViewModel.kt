/*
 * Runs a multiple-choice quiz for one class code. It loads the visible quizzes, then plays either
 * one lesson's quizzes or all of them, in shuffled order. While playing it records each answer and
 * each 50/50 hint by the question's position in that shuffled list. At the end it scores the
 * answers and saves XP, a game record and coins through UserRepository. Calls must come in order:
 * loadQuiz has to finish filling fullQuizList before startQuizForLesson or
 * startQuizWithAllContent, or the start sees an empty or old list. finishQuiz shows the summary,
 * and activateReviewMode and backToSummary move between the summary and single questions.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.model.GameRecord
import com.pelnefen.model.QuestionSummary
import com.pelnefen.model.Quiz
import com.pelnefen.repository.QuizRepository
import com.pelnefen.repository.UserRepository
import com.pelnefen.viewmodel.UIState.QuizUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * When no repositories are passed in, each instance builds its own QuizRepository and
 * UserRepository.
 */
class QuizViewModel(
    private val quizRepository: QuizRepository = QuizRepository(),
    private val userRepository: UserRepository = UserRepository()
) : ViewModel() {

    private val _uiState = mutableStateOf(QuizUiState())
    val uiState: State<QuizUiState> = _uiState

    // Canal de eventos de navegación
    private val _navigationEvent = MutableSharedFlow<NavigationEvent>()
    val navigationEvent: SharedFlow<NavigationEvent> = _navigationEvent.asSharedFlow()

    /**
     * This is the session's shuffled question list, and its indices are the keys of _userAnswers
     * and _hintsUsedMap, so those maps only make sense until the next start.
     */
    private var quizList = listOf<Quiz>()
    /**
     * Maps a question index to the chosen option index; a missing key means the question was not
     * answered.
     */
    private val _userAnswers = mutableMapOf<Int, Int>()
    private val _currentSelectedOption = mutableStateOf<Int?>(null)
    val currentSelectedOption: State<Int?> = _currentSelectedOption

    /**
     * Set by loadQuiz; while it is empty, finishQuiz saves nothing to the repository.
     */
    private var currentClassCode: String = ""
    // The lesson the game was started for; null when it plays all content.
    private var sessionLessonId: String? = null

    /**
     * Maps a question index to the two option indices hidden by its hint; the key being present
     * also marks that a hint was bought, which lowers that question's reward.
     */
    private val _hintsUsedMap = mutableMapOf<Int, List<Int>>()
    private val HINT_COST = 10

    // Monedas por acierto
    private val COIN_REWARD_PER_HIT = 2
    /**
     * Each correct answer adds the same amount to XP and to coins: 2 without a hint, 1 with one.
     */
    private val COIN_REWARD_PER_HIT_WITH_HINT = 1

    // Función auxiliar para extraer número del string (Protección por si viene "1." o "opcion1")
    private fun getSafeCorrectIndex(answerRaw: String): Int {
        // Keeps only the digits and turns them from 1-based into 0-based, clamped to 0..3:
        // "opcion3" gives 2, "12" gives 3, "0" gives 0, and text with no digits also gives 0.
        val numberString = answerRaw.filter { it.isDigit() }
        return if (numberString.isNotEmpty()) {
            (numberString.toInt() - 1).coerceIn(0, 3)
        } else {
            0
        }
    }

    // --- CARGA INICIAL ---
    var fullQuizList = listOf<Quiz>()

    /**
     * Only fetches the questions; a game starts later through startQuizForLesson or
     * startQuizWithAllContent.
     */
    fun loadQuiz(classCode: String) {
        currentClassCode = classCode
        _userAnswers.clear()
        _hintsUsedMap.clear()

        _uiState.value = _uiState.value.copy(
            isLoading = true,
            message = null,
            hiddenOptions = emptyList(),
            isHintUsed = false
        )

        viewModelScope.launch {
            try {
                // When the list comes back empty, the message is set; a non-empty list clears it.
                fullQuizList = quizRepository.getVisibleQuizzesByClassCode(classCode)
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    message = if (fullQuizList.isEmpty()) "No hay preguntas disponibles" else null
                )
            } catch (e: Exception) {
                // Any exception becomes a visible message, and fullQuizList keeps whatever it held
                // before.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    message = "Error: ${e.message}"
                )
            }
        }
    }

    fun startQuizForLesson(lessonId: String) {
        sessionLessonId = lessonId
        // If no quiz has this lessonId, the list is empty and startGame shows the "no questions"
        // message.
        quizList = fullQuizList.filter { it.lessonId == lessonId }.shuffled()
        startGame()
    }

    fun startQuizWithAllContent() {
        sessionLessonId = null
        quizList = fullQuizList.shuffled()
        startGame()
    }

    /**
     * Clears the answers, the hints and the selection so nothing is carried over from an earlier
     * game on the same instance.
     */
    private fun startGame() {
        _userAnswers.clear()
        _hintsUsedMap.clear()
        _currentSelectedOption.value = null

        if (quizList.isNotEmpty()) {
            _uiState.value = _uiState.value.copy(
                currentQuiz = quizList[0],
                questionIndex = 0,
                isLoading = false,
                hiddenOptions = emptyList(),
                isHintUsed = false,
                showSummaryScreen = false,
                isReviewMode = false,
                puntos = 0,
                totalQuestions = quizList.size
            )
        } else {
            _uiState.value = _uiState.value.copy(
                isLoading = false,
                message = "No hay preguntas disponibles en esta selección."
            )
        }
    }

    /**
     * The fetched balance overwrites userCoins whenever the call finishes, even if a hint purchase
     * changed it locally in the meantime.
     */
    fun loadCoins(username: String) {
        viewModelScope.launch {
            val coins = userRepository.getUserCoins(username)
            _uiState.value = _uiState.value.copy(userCoins = coins)
        }
    }

    /**
     * Returns with no change when no question is shown; at most one hint per question, and it
     * costs HINT_COST coins.
     */
    fun buyHint5050(username: String) {
        val state = _uiState.value
        val currentQuiz = state.currentQuiz ?: return
        val currentIndex = state.questionIndex

        if (state.isHintUsed) {
            _uiState.value = state.copy(message = "Ya has usado una pista")
            return
        }
        if (state.userCoins < HINT_COST) {
            _uiState.value = state.copy(message = "No tienes suficientes monedas")
            return
        }

        // The hint is shown before the coin update runs, so a second tap finds it used and a move
        // to another question while the update runs is not undone.
        // The shown balance comes from the balance before purchase, so 15 coins become 5.
        val newCoins = state.userCoins - HINT_COST

        val correctIdx = getSafeCorrectIndex(currentQuiz.correctAnswer)
        // Hides two of the three wrong options at random: if the correct index is 2, two are taken
        // from [0, 1, 3].
        val incorrectOptions = (0..3).filter { it != correctIdx }.shuffled().take(2)

        // Stored by question index so that going back to this question shows the same options
        // hidden.
        _hintsUsedMap[currentIndex] = incorrectOptions

        _uiState.value = state.copy(
            userCoins = newCoins,
            hiddenOptions = incorrectOptions,
            isHintUsed = true,
            message = "¡Pista activada!"
        )
        // Sends a change of -HINT_COST rather than the new balance, so the stored balance is
        // adjusted by the repository.
        viewModelScope.launch {
            userRepository.updateCoins(username, -HINT_COST)
        }
    }

    /**
     * Only records the choice, and the last choice overwrites earlier ones; scoring happens in
     * finishQuiz. Review mode blocks changes after the summary.
     */
    fun checkAnswer(selectedIndex: Int, username: String) {
        if (_uiState.value.isReviewMode) return

        val currentIndex = _uiState.value.questionIndex
        _currentSelectedOption.value = selectedIndex
        _userAnswers[currentIndex] = selectedIndex
    }

    /**
     * Does nothing on the last question; previousQuestion likewise does nothing on the first.
     */
    fun nextQuestion() {
        val nextIndex = _uiState.value.questionIndex + 1
        if (nextIndex < quizList.size) changeQuestion(nextIndex)
    }

    fun previousQuestion() {
        val prevIndex = _uiState.value.questionIndex - 1
        if (prevIndex >= 0) changeQuestion(prevIndex)
    }

    /**
     * Restores the saved answer, the hidden options and the hint flag for the target index, and
     * computes the correct index so the UI can mark it.
     */
    private fun changeQuestion(index: Int) {
        val nextQuiz = quizList[index]
        val savedAnswer = _userAnswers[index]
        _currentSelectedOption.value = savedAnswer
        val correctIndex = getSafeCorrectIndex(nextQuiz.correctAnswer)

        val hints = _hintsUsedMap[index] ?: emptyList()
        val usedHint = _hintsUsedMap.containsKey(index)

        _uiState.value = _uiState.value.copy(
            currentQuiz = nextQuiz,
            questionIndex = index,
            hiddenOptions = hints,
            isHintUsed = usedHint,
            selectedOptionIndex = savedAnswer,
            correctOptionIndex = correctIndex,
            message = null
        )
    }

    /**
     * Example: 3 questions, two answered correctly, one of those with a hint, gives 3 XP, 3 coins
     * and a score of 2.
     */
    fun finishQuiz(username: String, userId: String) {
        viewModelScope.launch {
            var correctCount = 0
            var pointsEarned = 0 // XP
            var coinsEarned = 0 // Monedas
            val detailsList = mutableListOf<QuestionSummary>()

            quizList.forEachIndexed { index, quiz ->
                val userAnswerIndex = _userAnswers[index]
                val correctIndex = getSafeCorrectIndex(quiz.correctAnswer)
                // An unanswered question has a null answer, which never equals an index, so it
                // counts as wrong.
                val isCorrect = userAnswerIndex == correctIndex

                val usedHint = _hintsUsedMap.containsKey(index)

                if (isCorrect) {
                    correctCount++
                    // Otorgar XP Y Monedas
                    if (usedHint) {
                        pointsEarned += COIN_REWARD_PER_HIT_WITH_HINT
                        coinsEarned += COIN_REWARD_PER_HIT_WITH_HINT
                    } else {
                        pointsEarned += COIN_REWARD_PER_HIT
                        coinsEarned += COIN_REWARD_PER_HIT
                    }
                }

                val allOptions = listOf(quiz.option1, quiz.option2, quiz.option3, quiz.option4)
                val userText = if (userAnswerIndex != null && userAnswerIndex in 0..3) allOptions[userAnswerIndex] else "Sin responder"
                val correctText = if (correctIndex in 0..3) allOptions[correctIndex] else "Error"

                detailsList.add(
                    QuestionSummary(
                        questionText = quiz.question,
                        userAnswer = userText,
                        correctAnswer = correctText,
                        isCorrect = isCorrect,
                        questionIndex = index
                    )
                )
            }

            // Without a username or class code, nothing is saved, but the summary is still shown.
            if (username.isNotEmpty() && currentClassCode.isNotEmpty()) {
                // 1. Guardar XP
                userRepository.addPoints(username, pointsEarned, currentClassCode)

                // 2. Guardar Historial
                val currentLessonId = sessionLessonId ?: "General"
                // score counts correct answers and maxScore counts questions; when the game played
                // all content, lessonId is "General".
                val gameRecord = GameRecord(
                    studentId = userId,
                    studentName = username,
                    gameType = "Quiz Opciones",
                    lessonId = currentLessonId,
                    score = correctCount,
                    maxScore = quizList.size,
                    summary = detailsList
                )
                userRepository.saveGameRecord(gameRecord)

                // 3. GUARDAR MONEDAS (Solo si ganó alguna)
                if (coinsEarned > 0) {
                    // Sends only the coins earned as a change, then adds them to the shown balance
                    // so the player sees the new total.
                    userRepository.updateCoins(username, coinsEarned)
                    // Actualizamos UI localmente para mostrar a cuánto subió
                    _uiState.value = _uiState.value.copy(
                        userCoins = _uiState.value.userCoins + coinsEarned
                    )
                }
            }

            // puntos holds the number of correct answers, not the XP earned.
            _uiState.value = _uiState.value.copy(
                hiddenOptions = emptyList(),
                isHintUsed = false,
                puntos = correctCount,
                summaryList = detailsList,
                isReviewMode = false,
                showSummaryScreen = true
            )
        }
    }

    /**
     * changeQuestion restores that question's hints, which are then cleared so review shows all
     * four options along with the saved answer.
     */
    fun activateReviewMode(questionIndex: Int) {
        changeQuestion(questionIndex)
        _uiState.value = _uiState.value.copy(
            hiddenOptions = emptyList(),
            isHintUsed = false,
            isReviewMode = true,
            showSummaryScreen = false
        )
    }

    /**
     * Review keeps the last reviewed question as currentQuiz; the summary list is left unchanged.
     */
    fun backToSummary() {
        _uiState.value = _uiState.value.copy(
            isReviewMode = false,
            showSummaryScreen = true
        )
    }

    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null)
    }
}
