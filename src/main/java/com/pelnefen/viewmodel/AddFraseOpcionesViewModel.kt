/*
 * Backs a form for creating, editing and deleting phrases, each with a lesson, four options, a
 * correct answer and a visibility flag. All form and feedback data sits in one immutable
 * AddFraseOpcionesUiState that every setter replaces with a copy. Save, update, delete and load
 * calls each launch a coroutine in viewModelScope that calls the repository and then writes a
 * result or error into message. The classCode stored in the state is what deleteFrase and
 * toggleLessonVisibility use to reload the list of phrases.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelnefen.model.Frase
import com.pelnefen.repository.FraseOpcionesRepository
import com.pelnefen.viewmodel.UIState.AddFraseOpcionesUiState

import kotlinx.coroutines.launch

class AddFraseOpcionesViewModel (
    private val repository : FraseOpcionesRepository = FraseOpcionesRepository()
    ): ViewModel() {
    /**
     * The mutable holder stays private, and the UI only sees it through the read-only uiState
     * view.
     */
    private val _uiState = mutableStateOf(AddFraseOpcionesUiState())
    val uiState: State<AddFraseOpcionesUiState> = _uiState

    fun onQuestionChange(v: String) {
        _uiState.value = _uiState.value.copy(frase = v)
    }
    fun onLessonIdChange(v: String) {
        _uiState.value = _uiState.value.copy(lessonId = v)
    }
    fun onOption1Change(v: String) {
        _uiState.value = _uiState.value.copy(option1 = v)
    }
    fun onOption2Change(v: String) {
        _uiState.value = _uiState.value.copy(option2 = v)
    }
    fun onOption3Change(v: String) {
        _uiState.value = _uiState.value.copy(option3 = v)
    }
    fun onOption4Change(v: String) {
        _uiState.value = _uiState.value.copy(option4 = v)
    }
    fun onCorrectAnswerChange(v: String) {
        _uiState.value = _uiState.value.copy(correctAnswer = v)
    }
    fun onVisibilityChange(v: Boolean) {
        _uiState.value = _uiState.value.copy(isVisible = v)
    }

    /**
     * Only the form fields are replaced; message, isLoading and frases keep their current
     * values.
     */
    fun setInitialValues(frase: Frase) {
        _uiState.value = _uiState.value.copy(
            classCode = frase.classcode,
            lessonId = frase.lessonId,
            frase = frase.frase,
            option1 = frase.option1,
            option2 = frase.option2,
            option3 = frase.option3,
            option4 = frase.option4,
            correctAnswer = frase.correctAnswer,
            isVisible = frase.isVisible
        )
    }

    fun saveFrase() {
        // Each state written below is a copy of this snapshot, so it holds the field values from
        // when saveFrase was called.
        val s = _uiState.value
        // Only the question text and lessonId are required, and options and correctAnswer may be
        // blank. For example, a lessonId of "  " counts as blank, so only the message is set and
        // no coroutine starts.
        if (s.frase.isBlank() || s.lessonId.isBlank()) {
            _uiState.value = s.copy(message = "Rellena los campos obligatorios")
            return
        }

        viewModelScope.launch {
            try {
                _uiState.value = s.copy(isLoading = true)

                val newFrase = Frase(
                    classcode = s.classCode,
                    lessonId = s.lessonId,
                    frase = s.frase,
                    option1 = s.option1,
                    option2 = s.option2,
                    option3 = s.option3,
                    option4 = s.option4,
                    correctAnswer = s.correctAnswer,
                    isVisible = s.isVisible
                )
                repository.addFrase(newFrase)
                // classCode, lessonId and isVisible are kept so the next phrase can be entered for
                // the same lesson, while the question, options and answer are cleared.
                _uiState.value = s.copy(
                    isLoading = false,
                    message = "Guardado",
                    frase = "",
                    option1 = "",
                    option2 = "",
                    option3 = "",
                    option4 = "",
                    correctAnswer = ""
                )
            } catch (e: Exception){
                // A null exception message leaves message null, which is the same value
                // clearMessage sets.
                _uiState.value = s.copy(isLoading = false, message = e.message)
            }
        }
    }

    /**
     * Unlike saveFrase, no required-field check runs before writing.
     */
    fun updateFrase(id: String) {
        val s = _uiState.value
        viewModelScope.launch {
            try {
                _uiState.value = s.copy(isLoading = true)

                // 1. Llama al repositorio para guardar los cambios en el documento existente.
                repository.updateFrase(id, Frase(
                    classcode = s.classCode,
                    lessonId = s.lessonId,
                    frase = s.frase,
                    option1 = s.option1,
                    option2 = s.option2,
                    option3 = s.option3,
                    option4 = s.option4,
                    correctAnswer = s.correctAnswer,
                    isVisible = s.isVisible
                ))

                // 2. Muestra un mensaje de "Actualizado".
                _uiState.value = s.copy(isLoading = false, message = "Actualizado")
            } catch (e: Exception) {
                _uiState.value = s.copy(isLoading = false, message = e.message)
            }
        }
    }

    fun deleteFrase(id: String) {
        viewModelScope.launch {
            try {
                repository.deleteFrase(id)
                // loadFrasesByClassCode starts its own coroutine and returns at once, so
                // "Eliminado" can appear before the refreshed list arrives. An error while
                // reloading is handled inside that coroutine, not here.
                loadFrasesByClassCode(_uiState.value.classCode)
                _uiState.value = _uiState.value.copy(message = "Eliminado")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = e.message)
            }
        }
    }

    fun toggleLessonVisibility(lessonId: String, isVisible: Boolean) {
        viewModelScope.launch {
            try {
                val frasesEnLeccion = repository.getAllByLessonId(lessonId)

                // Updates run one at a time. If one fails, the earlier updates stay written, the
                // rest are skipped and the list is not reloaded. Example: a lesson with three
                // phrases where two are already visible makes one update call when isVisible is
                // true.
                frasesEnLeccion.forEach { frase ->
                    // Solo actualiza si el estado NO es el deseado
                    if (frase.isVisible != isVisible) {
                        repository.updateFrase(frase.id, frase.copy(isVisible = isVisible))
                    }
                }
                loadFrasesByClassCode(_uiState.value.classCode)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = e.message)
            }
        }
    }

    fun loadFrasesByClassCode(classCode: String) {
        // classCode is set before the fetch so that later reloads from delete or toggle use this
        // code even if the fetch fails.
        _uiState.value = _uiState.value.copy(classCode = classCode)
        viewModelScope.launch {
            try {
                val frases = repository.getFrasesByClassCode(classCode)
                // This copies the current state rather than a snapshot, so form edits made while
                // the fetch runs are kept.
                _uiState.value = _uiState.value.copy(frases = frases)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = e.message)
            }
        }
    }

    fun loadFraseById(id: String) {
        viewModelScope.launch {
            // A null result leaves the form unchanged.
            try {
                val frase = repository.getFraseById(id)
                frase?.let {
                    // This replaces every form field, classCode included, with the stored phrase's
                    // values.
                    setInitialValues(it)
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = e.message)
            }
        }
    }

    /**
     * This only records the code and does not load any phrases.
     */
    fun setClassCode(code: String) {
        _uiState.value = _uiState.value.copy(classCode = code)
    }

    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null)
    }
}
