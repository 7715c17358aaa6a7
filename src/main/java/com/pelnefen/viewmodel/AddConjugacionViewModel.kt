/*
 * A Compose-backed ViewModel keeps one immutable form state for creating, editing, deleting and
 * listing Conjugacion quiz items of a class. Input handlers swap in a copy with one field changed,
 * and save and update check that fields are non-blank before a viewModelScope coroutine calls the
 * repository. The classCode should be set through setClassCode or loadConjugacionesByClassCode
 * first, because saving stores it and delete and toggle reload the list with it. Outcomes and
 * errors are reported through the message field, which clearMessage resets to null.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelnefen.model.Conjugacion
import com.pelnefen.repository.ConjugacionRepository
import com.pelnefen.viewmodel.UIState.AnadirEditarConjugacionUiState

import kotlinx.coroutines.launch

class AddConjugacionViewModel(
    private val repository: ConjugacionRepository = ConjugacionRepository()
) : ViewModel() {

    /**
     * The single source of truth: every method assigns a new copied value instead of mutating, so
     * each assignment notifies Compose readers, while uiState gives them a read-only view of the
     * same object.
     */
    private val _uiState: MutableState<AnadirEditarConjugacionUiState> =
        mutableStateOf(AnadirEditarConjugacionUiState())
    val uiState: State<AnadirEditarConjugacionUiState> = _uiState

    /**
     * Each input handler copies the current state with one field replaced, so edits to different
     * fields never overwrite each other.
     */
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

    fun onLessonIdChange(value: String) {
        _uiState.value = _uiState.value.copy(lessonId = value)
    }

    fun onVisibilityChange(value: Boolean) {
        _uiState.value = _uiState.value.copy(isVisible = value)
    }

    /**
     * Does not copy classCode; it keeps its current value. isVisible is copied, so saving an edit
     * keeps the item's visibility.
     */
    fun setInitialValues(conjugacion: Conjugacion) {
        _uiState.value = _uiState.value.copy(
            lessonId = conjugacion.lessonId,
            question = conjugacion.question,
            option1 = conjugacion.option1,
            option2 = conjugacion.option2,
            option3 = conjugacion.option3,
            option4 = conjugacion.option4,
            correctAnswer = conjugacion.correctAnswer,
            isVisible = conjugacion.isVisible,
        )
    }

    fun saveConjugacion() {
        val state = _uiState.value

        // isBlank treats whitespace-only text as empty, so "  " in any field stops the save with a
        // message and no repository call; classCode is not checked here.
        if (state.question.isBlank() || state.option1.isBlank() || state.option2.isBlank() ||
            state.option3.isBlank() || state.option4.isBlank() || state.correctAnswer.isBlank() ||
            state.lessonId.isBlank()
        ) {
            _uiState.value = state.copy(
                message = "Todos los campos (incluida la lección) son obligatorios"
            )
            return
        }

        viewModelScope.launch {
            try {
                // Copies from the snapshot taken before launch, so the saved item matches exactly
                // what passed validation.
                _uiState.value = state.copy(isLoading = true)
                val conjugacion = Conjugacion(
                    classcode = state.classCode, // Usamos el classCode del estado
                    lessonId = state.lessonId,
                    question = state.question,
                    option1 = state.option1,
                    option2 = state.option2,
                    option3 = state.option3,
                    option4 = state.option4,
                    correctAnswer = state.correctAnswer,
                    isVisible = state.isVisible
                )
                repository.addConjugacion(conjugacion)
                // On success the text fields are cleared, but lessonId and classCode stay, so the
                // next entry lands in the same lesson and class; isVisible falls back to false.
                _uiState.value = _uiState.value.copy(
                    question = "",
                    option1 = "",
                    option2 = "",
                    option3 = "",
                    option4 = "",
                    correctAnswer = "",
                    message = "Conjugación guardada correctamente",
                    isLoading = false,
                    isVisible = false
                )
            } catch (e: Exception) {
                // On failure the form fields are left as typed, so the user can retry without
                // re-entering them.
                _uiState.value = _uiState.value.copy(
                    message = "Error al guardar: ${e.message}"
                )
            } finally {
                // Runs on both paths, so isLoading cannot remain true after an exception.
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }


    fun updateConjugacion(id: String) {
        val state = _uiState.value

        // Same check as saveConjugacion, but its message does not mention the lesson.
        if (
            state.question.isBlank() || state.option1.isBlank() || state
                .option2.isBlank() || state.option3.isBlank()
            || state.option4.isBlank() || state.correctAnswer.isBlank()
            || state.lessonId.isBlank()

        ) {
            _uiState.value = state.copy(message = "Todos los campos son obligatorios")
            return
        }
        viewModelScope.launch {
            try {
                _uiState.value = state.copy(isLoading = true)
                val conjugacion = Conjugacion(
                    lessonId = state.lessonId,
                    question = state.question,
                    option1 = state.option1,
                    option2 = state.option2,
                    option3 = state.option3,
                    option4 = state.option4,
                    correctAnswer = state.correctAnswer,
                    isVisible = state.isVisible
                )
                repository.updateConjugacion(id, conjugacion)
                // Replaces the whole state with the defaults but keeps classCode, so later reloads
                // still fetch this class; the loaded list and the loading flag are dropped.
                _uiState.value = AnadirEditarConjugacionUiState(
                    classCode = state.classCode,
                    message = "Conjugación actualizada correctamente"
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    message = "Error al actualizar: ${e.message}"
                )
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Deletes immediately by id without toggling isLoading; on success the list for the current
     * classCode is reloaded.
     */
    fun deleteConjugacion(id: String) {
        viewModelScope.launch {
            try {
                repository.deleteConjugacion(id)
                _uiState.value = _uiState.value.copy(
                    message = "Conjugación eliminada correctamente"
                )
                // This call starts its own coroutine, so the reload completes after this coroutine
                // has already finished.
                loadConjugacionesByClassCode(_uiState.value.classCode)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    message = "Error al eliminar: ${e.message}"
                )
            }
        }
    }

    /**
     * Fetches every item of the lesson and updates only those whose flag differs, one call at a
     * time; for example, 5 items with 2 already matching cause 3 updates.
     */
    fun toggleLessonVisibility(lessonId: String, isVisible: Boolean) {
        viewModelScope.launch {
            try {
                val conjugaciones = repository.getAllByLessonId(lessonId)
                conjugaciones.forEach {
                    if (it.isVisible != isVisible) {
                        // If one update throws, the earlier ones stay applied, the rest are
                        // skipped, and no reload happens.
                        repository.updateConjugacion(
                            it.id,
                            it.copy(isVisible = isVisible)
                        )
                    }
                }
                loadConjugacionesByClassCode(_uiState.value.classCode)
            } catch (e: Exception) {
                // Shows the raw exception text without a prefix, which may itself be null.
                _uiState.value = _uiState.value.copy(message = e.message)
            }
        }
    }

    // Método para limpiar mensaje
    fun clearMessage() {
        // A null message means nothing is currently shown.
        _uiState.value = _uiState.value.copy(message = null)
    }

    // Método para cargar datos de una conjugación existente
    fun loadConjugacionById(id: String) {
        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(isLoading = true)
                // A null result leaves the form unchanged, with no message, and only isLoading
                // flips on and off.
                val conjugacion = repository.getConjugacionById(id)
                conjugacion?.let {
                    // Goes through setInitialValues, so classCode and any loaded list remain as
                    // they were.
                    setInitialValues(it)
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    message = "Error al cargar conjugación: ${e.message}"
                )
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    fun setClassCode(code: String) {
        // Must run before saveConjugacion when no list has been loaded, because saving copies
        // classCode from the state.
        _uiState.value = _uiState.value.copy(classCode = code)
    }

    // Carga las conjugaciones por código de clase
    fun loadConjugacionesByClassCode(classCode: String) {
        // Set synchronously before the fetch, so a save, delete or toggle issued while the fetch
        // is pending already sees the new classCode.
        _uiState.value = _uiState.value.copy(classCode = classCode)  // Actualiza el estado
        viewModelScope.launch {
            val conjugaciones = repository.getConjugacionesByClassCode(classCode)
            // Replaces the whole list with the fetched result, reading the state again at this
            // point so edits made during the fetch are kept.
            _uiState.value = _uiState.value.copy(conjugaciones = conjugaciones)
        }
    }

}
