/*
 * Holds the state of a form for creating, editing, deleting and listing quizzes, and sends those
 * actions to a QuizRepository. Every change replaces the whole AnadirEditarQuizUiState through
 * copy, so observers of uiState see each new value. The field setters only change local state;
 * saveQuiz, updateQuiz, deleteQuiz and the loaders run the repository call in viewModelScope and
 * report the outcome through message and isLoading. classCode is set by setClassCode,
 * setInitialValues or loadQuizzesByClassCode, and deleteQuiz and toggleLessonVisibility use it to
 * reload the list.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelnefen.model.Quiz
import com.pelnefen.repository.QuizRepository
import com.pelnefen.viewmodel.UIState.AnadirEditarQuizUiState

import kotlinx.coroutines.launch

class AddQuizViewModel(
    private val repository: QuizRepository = QuizRepository()
) : ViewModel() {

    /**
     * The only writable copy of the screen state; uiState exposes the same object as read-only
     * State.
     */
    private val _uiState: MutableState<AnadirEditarQuizUiState> = mutableStateOf(AnadirEditarQuizUiState())
    val uiState: State<AnadirEditarQuizUiState> = _uiState

    // -------------------------
    // Update fields locally
    // -------------------------
    fun onLessonIdChange(value: String) {
        _uiState.value = _uiState.value.copy(lessonId = value)
    }

    fun onQuestionChange(value: String) {
        _uiState.value = _uiState.value.copy(question = value)
    }

    fun onOption1Change(value: String) {
        _uiState.value = _uiState.value.copy(option1 = value)
    }

    fun onOption2Change(value: String) {
        _uiState.value = _uiState.value.copy(option2 = value)
    }

    fun onOption3Change(value: String) {
        _uiState.value = _uiState.value.copy(option3 = value)
    }

    fun onOption4Change(value: String) {
        _uiState.value = _uiState.value.copy(option4 = value)
    }

    fun onCorrectAnswerChange(value: String) {
        _uiState.value = _uiState.value.copy(correctAnswer = value)
    }

    fun onVisibilityChange(value: Boolean) {
        _uiState.value = _uiState.value.copy(isVisible = value)
    }

    /**
     * Fills the form from an existing quiz, classCode included, and leaves message, isLoading and
     * the loaded quizzes list as they were.
     */
    fun setInitialValues(quiz: Quiz) {
        _uiState.value = _uiState.value.copy(
            classCode = quiz.classcode,
            lessonId = quiz.lessonId,
            question = quiz.question,
            option1 = quiz.option1,
            option2 = quiz.option2,
            option3 = quiz.option3,
            option4 = quiz.option4,
            correctAnswer = quiz.correctAnswer,
            isVisible = quiz.isVisible
        )
    }

    // -------------------------
    // Save quiz
    // -------------------------
    fun saveQuiz() {
        val state = _uiState.value

        // Only question and lessonId are required, and whitespace-only text counts as blank, so
        // options and correctAnswer may be saved empty; on failure no coroutine is started.
        if (state.question.isBlank() || state.lessonId.isBlank()) {
            _uiState.value = state.copy(message = "Rellena los campos obligatorios")
            return
        }

        viewModelScope.launch {
            try {
                // Built from the snapshot taken at the start of the call rather than the current
                // value.
                _uiState.value = state.copy(isLoading = true)
                val quiz = Quiz(
                    classcode = state.classCode,
                    lessonId = state.lessonId,
                    question = state.question,
                    option1 = state.option1,
                    option2 = state.option2,
                    option3 = state.option3,
                    option4 = state.option4,
                    correctAnswer = state.correctAnswer,
                    isVisible = state.isVisible
                )
                repository.addQuiz(quiz)
                // Clears the question, the options and the answer, but keeps lessonId, classCode
                // and isVisible, so the next quiz saved goes into the same lesson and class.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    message = "Quiz guardado",
                    question = "",
                    option1 = "",
                    option2 = "",
                    option3 = "",
                    option4 = "",
                    correctAnswer = ""
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    message = "Error: ${e.message}"
                )
            }
        }
    }

    // -------------------------
    // Update existing quiz
    // -------------------------
    fun updateQuiz(id: String) {
        // Unlike saveQuiz, nothing is checked here, so blank fields are sent as they are.
        val state = _uiState.value
        viewModelScope.launch {
            try {
                _uiState.value = state.copy(isLoading = true)
                // classcode is not passed, so the Quiz constructor's default for it is used.
                val quiz = Quiz(
                    lessonId = state.lessonId,
                    question = state.question,
                    option1 = state.option1,
                    option2 = state.option2,
                    option3 = state.option3,
                    option4 = state.option4,
                    correctAnswer = state.correctAnswer,
                    isVisible = state.isVisible
                )
                repository.updateQuiz(id, quiz)
                // Success and failure both copy the snapshot from the start of the call, not the
                // current value.
                _uiState.value = state.copy(
                    isLoading = false,
                    message = "Actualizado"
                )
            } catch (e: Exception) {
                _uiState.value = state.copy(
                    isLoading = false,
                    message = "Error: ${e.message}"
                )
            }
        }
    }

    // -------------------------
    // Delete quiz
    // -------------------------
    fun deleteQuiz(id: String) {
        viewModelScope.launch {
            try {
                repository.deleteQuiz(id)
                _uiState.value = _uiState.value.copy(message = "Eliminado")
                // Runs after message is set, and the reload keeps message, so "Eliminado" stays
                // visible while the list refreshes.
                loadQuizzesByClassCode(_uiState.value.classCode)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = "Error: ${e.message}")
            }
        }
    }

    // -------------------------
    // Toggle lesson visibility
    // -------------------------
    fun toggleLessonVisibility(lessonId: String, isVisible: Boolean) {
        viewModelScope.launch {
            try {
                // The updates run one after another; if one throws, the earlier ones stay applied,
                // the rest are skipped, and the list is not reloaded.
                val quizzes = repository.getAllQuizzesByLessonId(lessonId)
                quizzes.forEach { quiz ->
                    if (quiz.isVisible != isVisible) {
                        repository.updateQuiz(quiz.id, quiz.copy(isVisible = isVisible))
                    }
                }
                loadQuizzesByClassCode(_uiState.value.classCode)
                // The reload runs in its own coroutine, so this message is usually set before the
                // new list arrives.
                _uiState.value = _uiState.value.copy(message = "Visibilidad lección actualizada")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = "Error: ${e.message}")
            }
        }
    }

    // -------------------------
    // Load quizzes of a class
    // -------------------------
    fun loadQuizzesByClassCode(classCode: String) {
        // Set before the request, so deleteQuiz and toggleLessonVisibility reload this class even
        // if the request fails.
        _uiState.value = _uiState.value.copy(classCode = classCode)
        viewModelScope.launch {
            try {
                val list = repository.getQuizzesByClassCode(classCode)
                // The message is kept, so a delete's "Eliminado" still shows.
                _uiState.value = _uiState.value.copy(quizzes = list)
            } catch (e: Exception) {
                // Uses the bare exception message, with no "Error:" prefix; a null message clears
                // any message already shown.
                _uiState.value = _uiState.value.copy(message = e.message)
            }
        }
    }

    // -------------------------
    // Load quiz by ID
    // -------------------------
    fun loadQuizById(id: String) {
        viewModelScope.launch {
            // A null result leaves the form fields as they are.
            try {
                val quiz = repository.getQuizById(id)
                quiz?.let { setInitialValues(it) }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = "Error: ${e.message}")
            }
        }
    }

    // -------------------------
    // Set class code
    // -------------------------
    fun setClassCode(code: String) {
        _uiState.value = _uiState.value.copy(classCode = code)
    }

    fun clearMessage() {
        // null means no message is pending.
        _uiState.value = _uiState.value.copy(message = null)
    }
}
