package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.repository.VocabRepository
import com.pelnefen.viewmodel.UIState.VocabUiState
import kotlinx.coroutines.launch

/**
 * ViewModel para manejar el estado y la lógica de vocabulario.
 * Contiene toda la lógica necesaria para la pantalla de vocabulario,
 * incluyendo cargar las listas de palabras.
 */
class VocabViewModel(
    private val repo: VocabRepository = VocabRepository()
) : ViewModel() {

    // --- Estado interno (sólo dentro del ViewModel) ---
    private val _uiState: MutableState<VocabUiState> = mutableStateOf(VocabUiState())

    // --- Estado público expuesto a la UI (solo lectura) ---
    val uiState: State<VocabUiState> = _uiState

    /**
     * Carga las palabras de la clase indicada desde el repositorio.
     */
    fun loadVocabs(classCode: String) {
        viewModelScope.launch {
            // Starting a new load keeps the old vocabulary and any old error message until this
            // load finishes.
            _uiState.value = _uiState.value.copy(isLoading = true)

            try {
                val vocabs = repo.getVocabByClassCode(classCode)

                // A successful load does not clear message. An earlier error stays until
                // clearMessage is called.
                _uiState.value = _uiState.value.copy(
                    vocabList = vocabs,
                    isLoading = false
                )

            } catch (e: Exception) {
                // If the exception has no message, the text ends with "null".
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    message = "Error al cargar vocabulario: ${e.message}"
                )
            }
        }
    }

    /**
     * Call this once the error has been shown so it is not shown again.
     */
    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null)
    }
}
