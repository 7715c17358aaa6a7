/*
 * Lets a teacher reset the points of a whole class through UserRepository and reports the outcome
 * as a message in a Compose-observed ActionUiState. A call validates the code, raises isLoading,
 * runs the repository call in viewModelScope and then lowers the flag with a success or error
 * text. That text stays until clearMessage is called.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.repository.UserRepository
import kotlinx.coroutines.launch

class ProfesorActionsViewModel(
    private val userRepository: UserRepository = UserRepository()
) : ViewModel() {

    private val _uiState = mutableStateOf(ActionUiState())
    val uiState: State<ActionUiState> = _uiState

    fun resetPointsForClass(classCode: String) {
        if (classCode.isBlank()) {
            _uiState.value = _uiState.value.copy(message = "Código de clase no válido.")
            return
        }

        // This is set before the coroutine is started, so it is already true when this function
        // returns.
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            try {
                // Llama al método del repositorio
                userRepository.resetClassPoints(classCode)
                // The update copies the latest state rather than an earlier snapshot, so fields
                // changed while the reset ran are kept.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    message = "Puntos reseteados para la clase $classCode correctamente."
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    message = "Error al resetear puntos: ${e.message}"
                )
            }
        }
    }

    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null)
    }
}
