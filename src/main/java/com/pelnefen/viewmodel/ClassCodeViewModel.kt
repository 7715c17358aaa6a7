/*
 * Drives the class-code form: edits update the state, and saving trims and checks the code, then
 * calls the repository in the ViewModel's coroutine scope. Each change copies the whole UiState so
 * Compose observers see a new value; outcomes land in message until clearMessage resets it.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.repository.UserRepository
import kotlinx.coroutines.launch

class ClassCodeViewModel(
    private val repository: UserRepository = UserRepository()
) : ViewModel() {

    private val _uiState = mutableStateOf(ClassCodeUiState())
    val uiState: State<ClassCodeUiState> = _uiState

    fun onCodeChange(code: String) {
        _uiState.value = _uiState.value.copy(code = code)
    }

    fun saveClassCode(owner: String, onSuccess: () -> Unit = {}) {
        val codeValue = _uiState.value.code.trim()
        // Whitespace-only input such as "  " trims to empty, so it stops here with an error
        // message and nothing is launched.
        if (codeValue.isBlank()) {
            _uiState.value = _uiState.value.copy(message = "El código no puede estar vacío")
            return
        }

        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true, message = null)
            try {
                repository.addClassCode(codeValue, owner)
                _uiState.value = _uiState.value.copy(isLoading = false, message = "Clase creada con éxito")
                // onSuccess runs only after addClassCode returns without throwing.
                onSuccess()
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isLoading = false, message = "Error al guardar: ${e.message}")
            }
        }
    }

    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null)
    }
}
