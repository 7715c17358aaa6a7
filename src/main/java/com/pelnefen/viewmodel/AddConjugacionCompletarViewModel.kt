/*
 * Backs a screen that creates and edits ConjugacionCompletar questions and lists the questions of
 * one class. Every handler replaces the Compose state with a modified copy, so any change triggers
 * recomposition. Repository calls run in viewModelScope. Failures are caught and shown as an
 * "Error: ..." message instead of being rethrown. The classCode stored by setClassCode or
 * loadByClassCode is reused later by delete and toggleLessonVisibility to reload the list. A
 * message stays in the state until clearMessage is called.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.model.ConjugacionCompletar
import com.pelnefen.repository.ConjugacionCompletarRepository
import com.pelnefen.viewmodel.UIState.AddConjugacionCompletarUiState
import kotlinx.coroutines.launch

class AddConjugacionCompletarViewModel(
    private val repository: ConjugacionCompletarRepository = ConjugacionCompletarRepository()
) : ViewModel() {

    /**
     * This is the single observable state for the screen. It must be replaced through copy rather
     * than mutated, or Compose will not see the change.
     */
    val uiState = mutableStateOf(
        AddConjugacionCompletarUiState()
    )

    fun setClassCode(code: String) {
        uiState.value = uiState.value.copy(classCode = code)
    }

    fun onQuestionChange(v: String) {
        uiState.value = uiState.value.copy(question = v)
    }

    fun onAnswerChange(v: String) {
        uiState.value = uiState.value.copy(correctAnswer = v)
    }

    fun onLessonIdChange(v: String) {
        uiState.value = uiState.value.copy(lessonId = v)
    }

    fun onVisibilityChange(v: Boolean) {
        uiState.value = uiState.value.copy(isVisible = v)
    }

    /**
     * If getById returns null, the state is left untouched. isLoading is not changed here.
     */
    fun loadById(id: String) {
        viewModelScope.launch {
            try {
                repository.getById(id)?.let { i ->
                    uiState.value = uiState.value.copy(
                        classCode = i.classcode,
                        lessonId = i.lessonId,
                        question = i.question,
                        correctAnswer = i.correctAnswer,
                        isVisible = i.isVisible,
                    )
                }
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(message = "Error: ${e.message}")
            }
        }
    }

    fun save() {
        // The fields are snapshotted before the coroutine starts, so the item built below reflects
        // the form as it was when save was called.
        val current = uiState.value

        viewModelScope.launch {
            val item = ConjugacionCompletar(
                classcode = current.classCode,
                lessonId = current.lessonId,
                question = current.question,
                correctAnswer = current.correctAnswer,
                isVisible = current.isVisible
            )

            try {
                repository.add(item)

                // The copy is taken from the live state, not the snapshot. classCode and lessonId
                // are kept, so the next question entered goes to the same class and lesson. Only
                // the question fields are cleared.
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    message = "Guardado correctamente",
                    question = "",
                    correctAnswer = "",
                    isVisible = false
                )
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(isLoading = false, message = "Error: ${e.message}")
            }
        }
    }

    fun update(id: String) {
        val current = uiState.value

        viewModelScope.launch {
            // Both the loading state and the final state below are derived from the snapshot. Any
            // field edited while the repository call is pending is reverted to its value at call
            // time.
            uiState.value = current.copy(isLoading = true)

            try {
                // Unlike save, update trims surrounding whitespace from the answer before storing
                // it.
                repository.update(
                    id,
                    ConjugacionCompletar(
                        classcode = current.classCode,
                        lessonId = current.lessonId,
                        question = current.question,
                        correctAnswer = current.correctAnswer.trim(),
                        isVisible = current.isVisible
                    )
                )

                uiState.value = current.copy(
                    isLoading = false,
                    message = "Actualizado"

                )
            } catch (e: Exception) {
                uiState.value = current.copy(isLoading = false, message = "Error: ${e.message}")
            }
        }
    }

    fun delete(id: String) {
        viewModelScope.launch {
            try {
                repository.delete(id)
                // Volver a cargar la lista después de borrar
                loadByClassCode(uiState.value.classCode)
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(message = "Error: ${e.message}")
            }
        }
    }

    fun loadByClassCode(code: String) {
        // classCode and isLoading are set synchronously, so the UI shows loading before the
        // coroutine runs.
        uiState.value = uiState.value.copy(classCode = code, isLoading = true)

        viewModelScope.launch {
            try {
                val result = repository.getByClassCode(code)

                uiState.value = uiState.value.copy(
                    lista = result,
                    isLoading = false
                )
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(isLoading = false, message = "Error: ${e.message}")
            }
        }
    }

    fun toggleLessonVisibility(lessonId: String, isVisible: Boolean) {
        viewModelScope.launch {
            try {
                val questions = repository.getByLessonId(lessonId)
                // Only items whose visibility differs are written, one at a time. If one update
                // throws, earlier items stay changed and the list is not reloaded.
                for (question in questions) {
                    if (question.isVisible != isVisible) {
                        repository.update(
                            question.id,
                            question.copy(isVisible = isVisible)
                        )
                    }
                }
                // loadByClassCode launches its own coroutine and returns at once. The message set
                // next therefore survives, because the later list update copies the current state.
                loadByClassCode(uiState.value.classCode)
                uiState.value = uiState.value.copy(
                    message = if (isVisible) "Lección visible" else "Lección oculta"
                )
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(message = "Error: ${e.message}")
            }
        }
    }


    /**
     * Called after the UI has shown a message, so the same message is not displayed again.
     */
    fun clearMessage() {
        uiState.value = uiState.value.copy(message = null)
    }


}
