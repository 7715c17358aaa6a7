/*
 * Loads one user's display name and their points for one class code into Compose state, which
 * screens read through uiState. loadUserData sets loading at once, then fetches the user in
 * viewModelScope and writes either the result or an error into a copy of the state.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.repository.UserRepository
import com.pelnefen.viewmodel.UIState.HomeUiState
import kotlinx.coroutines.launch

class HomeViewModel(private val repository: UserRepository = UserRepository()) : ViewModel() {

    private val _uiState = mutableStateOf(HomeUiState())
    val uiState: State<HomeUiState> = _uiState

    fun loadUserData(username: String, classCode: String) {
        // The flag is set before the launch, so the state already shows loading when this method
        // returns.
        _uiState.value = _uiState.value.copy(isLoading = true)
        viewModelScope.launch {
            val user = repository.getUserByUsername(username)
            if (user != null) {
                // A user with no entry for classCode shows 0 points.
                val puntos = user.puntosPorClase[classCode] ?: 0
                _uiState.value = _uiState.value.copy(
                    username = user.nombre,
                    points = puntos,
                    isLoading = false
                )
            } else {
                // If the user is not found, username and points keep the values from any earlier
                // load.
                _uiState.value = _uiState.value.copy(isLoading = false, errorMessage = "Usuario no encontrado")
            }
        }
    }
}
