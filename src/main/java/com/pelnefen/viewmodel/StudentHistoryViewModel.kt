/*
 * Loads one student's game records into an observable UI state. loadHistory marks loading and
 * stores the name at once, then a coroutine fetches the records and writes them in.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.repository.UserRepository
import kotlinx.coroutines.launch

/**
 * ViewModel para el historial de un estudiante específico
 */
class StudentHistoryViewModel(
    private val repository: UserRepository = UserRepository()
) : ViewModel() {

    val uiState: MutableState<StudentHistoryUiState> = mutableStateOf(StudentHistoryUiState())

    fun loadHistory(studentId: String, name: String) {
        // The name is set before the fetch, so it shows while loading and stays after a failure.
        uiState.value = uiState.value.copy(isLoading = true, studentName = name)
        viewModelScope.launch {
            try {
                val records = repository.getGameHistoryByStudent(studentId)
                // Copying the current state keeps the name already stored.
                uiState.value = uiState.value.copy(
                    records = records,
                    isLoading = false
                )
            } catch (e: Exception) {
                // On failure no records are shown, not those of the previous load.
                uiState.value = uiState.value.copy(records = emptyList(), isLoading = false)
            }
        }
    }
}
