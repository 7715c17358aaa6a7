/*
 * Holds the form state for creating, editing, deleting and listing fill-in-the-blank phrases, and
 * passes the storage work to FraseCompletarRepository. Every change replaces the whole
 * AddFraseCompletarUiState through copy in one observable state. The UI therefore reads the
 * fields, the list, a loading flag and a message from a single place. Repository calls run in
 * viewModelScope coroutines and report failures as message text instead of throwing. Delete and
 * the visibility toggle end by reloading the list for the class code held in the state, so that
 * code should be set first through setClassCode or loadByClassCode.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelnefen.model.FraseCompletar
import com.pelnefen.repository.FraseCompletarRepository
import com.pelnefen.viewmodel.UIState.AddFraseCompletarUiState

import kotlinx.coroutines.launch

class AddFraseCompletarViewModel(
    private val repository: FraseCompletarRepository = FraseCompletarRepository()
) : ViewModel() {

    /**
     * The state is public and writable from outside, but every method here only ever assigns a
     * copy of the current value.
     */
    val uiState: MutableState<AddFraseCompletarUiState> = mutableStateOf(AddFraseCompletarUiState())

    // Funciones para actualizar los campos del estado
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

    // Función para cargar una frase de completar por su ID
    fun loadById(id: String) {
        viewModelScope.launch {
            uiState.value = uiState.value.copy(isLoading = true)
            try {
                val fraseCompletar = repository.getById(id)
                if (fraseCompletar != null) {
                    // Only the five form fields are filled from the stored phrase; lista and
                    // message keep their previous values.
                    uiState.value = uiState.value.copy(
                        classCode = fraseCompletar.classcode,
                        lessonId = fraseCompletar.lessonId,
                        question = fraseCompletar.question,
                        correctAnswer = fraseCompletar.correctAnswer,
                        isVisible = fraseCompletar.isVisible
                    )
                }
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(message = "Error al cargar: ${e.message}")
            } finally {
                // Also when no phrase has this id: the form is left as it was.
                uiState.value = uiState.value.copy(isLoading = false)
            }
        }
    }

    // Función para agregar una nueva frase por completar
    fun save() {
        val st = uiState.value
        // The class code is not checked, and a value made only of spaces counts as blank, so "  "
        // is rejected.
        if (st.question.isBlank() || st.correctAnswer.isBlank() || st.lessonId.isBlank()) {
            uiState.value = st.copy(message = "Todos los campos son obligatorios")
            return
        }

        viewModelScope.launch {
            uiState.value = st.copy(isLoading = true)
            // Only the answer is trimmed: an answer of " hola " is stored as "hola", while the
            // question is stored as typed.
            val fraseCompletar = FraseCompletar(
                classcode = st.classCode,
                lessonId = st.lessonId,
                question = st.question,
                correctAnswer = st.correctAnswer.trim(),
                isVisible = st.isVisible
            )
            try {
                repository.add(fraseCompletar)
                // Only question and answer are cleared, so class code, lesson and visibility stay
                // set for entering further phrases for the same lesson.
                uiState.value = uiState.value.copy(
                    question = "",
                    correctAnswer = "",
                    message = "Frase guardada",
                    isLoading = false
                )
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(message = "Error al guardar: ${e.message}", isLoading = false)
            }
        }
    }

    // Función para actualizar usando un ID real
    fun update(id: String) {
        // Unlike save, no field is checked for blank before the repository call.
        val st = uiState.value
        viewModelScope.launch {
            uiState.value = st.copy(isLoading = true)
            val fraseCompletar = FraseCompletar(
                classcode = st.classCode,
                lessonId = st.lessonId,
                question = st.question,
                correctAnswer = st.correctAnswer.trim(),
                isVisible = st.isVisible
            )
            try {
                repository.update(id, fraseCompletar)
                // The result is built from the snapshot st taken when update was called, not from
                // the current value, and the list is not reloaded.
                uiState.value = st.copy(message = "Actualizado", isLoading = false)
            } catch (e: Exception) {
                uiState.value = st.copy(message = "Error al actualizar: ${e.message}", isLoading = false)
            }
        }
    }

    // Función para eliminar usando un ID real
    fun delete(id: String) {
        viewModelScope.launch {
            try {
                repository.delete(id)
                // Uses the class code stored in the state right now; loadByClassCode launches its
                // own coroutine, so this one ends before the list arrives.
                loadByClassCode(uiState.value.classCode)
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(message = "Error al eliminar: ${e.message}")
            }
        }
    }

    // Función para cambiar visibilidad por lección (Toggle)
    fun toggleLessonVisibility(lessonId: String, isVisible: Boolean) {
        viewModelScope.launch {
            try {
                val frases = repository.getByLessonId(lessonId)
                frases.forEach {
                    // Only phrases whose flag differs cost a repository call: for 5 phrases with 2
                    // already matching, 3 updates run. A failure partway leaves the earlier
                    // updates in place.
                    if (it.isVisible != isVisible) {
                        repository.update(it.id, it.copy(isVisible = isVisible))
                    }
                }
                loadByClassCode(uiState.value.classCode)
                // This message is set right after the reload starts, so it shows before the
                // refreshed list arrives.
                uiState.value = uiState.value.copy(message = "Visibilidad actualizada")
            } catch (e: Exception) {
                // The raw exception text is used; it can be null, which looks the same as no
                // message.
                uiState.value = uiState.value.copy(message = e.message)
            }
        }
    }

    // Función para recargar listado por ClassCode
    fun loadByClassCode(code: String) {
        // These are set before the launch so the class code and loading flag show at once. On
        // failure the previous lista stays.
        uiState.value = uiState.value.copy(classCode = code, isLoading = true)
        viewModelScope.launch {
            try {
                val list = repository.getByClassCode(code)
                uiState.value = uiState.value.copy(lista = list, isLoading = false)
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(message = "Error al cargar: ${e.message}", isLoading = false)
            }
        }
    }

    // Función para limpiar el mensaje de error o éxito
    fun clearMessage() {
        // Null means there is no message to show.
        uiState.value = uiState.value.copy(message = null)
    }
}
