/*
 * Loads a class leaderboard from UserRepository and works out where the named user stands in it,
 * publishing both through a Compose-observed RankingUiState. The list keeps the order that
 * getUsersByClassCode returns, and the rank is the user's 1-based place in that order.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.repository.UserRepository
import com.pelnefen.viewmodel.UIState.RankingUiState
import kotlinx.coroutines.launch

class RankingViewModel(
    private val userRepository: UserRepository = UserRepository()
) : ViewModel() {

    private val _uiState = mutableStateOf(RankingUiState())
    val uiState: State<RankingUiState> = _uiState

    fun loadRanking(classCode: String, currentUsername: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                val classUsers = userRepository.getUsersByClassCode(classCode)

                println("RankingVM: Buscando a '$currentUsername'")
                classUsers.forEach { user ->
                    println("RankingVM: En lista -> '${user.nombre}'")
                }

                // Buscar posición del usuario actual
                val position = classUsers.indexOfFirst { it.nombre == currentUsername }
                // The match is made on nombre, and a user not in the list is ranked one past the
                // end: with four users, no match gives 5, and a match at index 2 gives 3.
                val myPosition = if (position != -1) position + 1 else classUsers.size + 1

                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    leaderboard = classUsers,
                    userRank = myPosition
                )
            } catch (e: Exception) {
                // On failure the previous leaderboard and userRank stay in the state, and only the
                // flag and the message change.
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    message = "Error al cargar ranking: ${e.message}"
                )
            }
        }
    }
}
