/*
 * Keeps the student-list screen state for one class code and runs every repository call in
 * viewModelScope. loadAlumnosByClassCode stores the class code and fills the list. The point, coin
 * and delete methods write through the repository and then reload the list for that stored code.
 * Any exception becomes a message string in the state, and clearMessage sets it back to null.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelnefen.repository.UserRepository
import com.pelnefen.viewmodel.UIState.ListAlumnosUiState

import kotlinx.coroutines.launch

class ListAlumnosViewModel(
    private val repository: UserRepository = UserRepository()
) : ViewModel() {

    /**
     * Only this class writes the state; the screen reads it through uiState, which exposes the
     * same object read-only.
     */
    private val _uiState: MutableState<ListAlumnosUiState> = mutableStateOf(ListAlumnosUiState())
    val uiState: State<ListAlumnosUiState> = _uiState

    fun loadAlumnosByClassCode(classCode: String) {
        // Storing classCode here is what lets the later update and delete calls reload the right
        // class.
        _uiState.value = _uiState.value.copy(isLoading = true, classCode = classCode)
        viewModelScope.launch {
            try {
                val alumnos = repository.getUsersByClassCode(classCode)
                _uiState.value = _uiState.value.copy(alumnos = alumnos, isLoading = false)
            } catch (e: Exception) {
                // isLoading is reset on failure too, so the loading flag never stays true.
                _uiState.value = _uiState.value.copy(isLoading = false, message = "Error: ${e.message}")
            }
        }
    }

    fun updateStudentPoints(username: String, newPoints: Int) {
        // The code is read before launch, so the reload uses the class shown when the edit was
        // made, even if a new load changes it first.
        val currentClassCode = _uiState.value.classCode
        viewModelScope.launch {
            try {
                // Negative input becomes zero: -5 is sent as 0, while 12 stays 12.
                val safePoints = newPoints.coerceAtLeast(0)
                repository.updateUserPointsDirectly(username, safePoints, currentClassCode)
                val alumnos = repository.getUsersByClassCode(currentClassCode)
                _uiState.value = _uiState.value.copy(alumnos = alumnos)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = "Error: ${e.message}")
            }
        }
    }

    fun updateStudentCoins(username: String, newCoins: Int) {
        val currentClassCode = _uiState.value.classCode
        viewModelScope.launch {
            try {
                val safeCoins = newCoins.coerceAtLeast(0)
                // Unlike the points update, this call is given no class code.
                repository.setUserCoinsDirectly(username, safeCoins)
                val alumnos = repository.getUsersByClassCode(currentClassCode)
                _uiState.value = _uiState.value.copy(alumnos = alumnos)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = "Error monedas: ${e.message}")
            }
        }
    }

    fun deleteStudent(username: String) {
        val currentClassCode = _uiState.value.classCode
        viewModelScope.launch {
            try {
                repository.deleteUser(username)
                val alumnos = repository.getUsersByClassCode(currentClassCode)
                // Success also sets a message, which stays until clearMessage runs.
                _uiState.value = _uiState.value.copy(
                    alumnos = alumnos,
                    message = "Alumno eliminado"
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = "Error al eliminar: ${e.message}")
            }
        }
    }

    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null)
    }
}
