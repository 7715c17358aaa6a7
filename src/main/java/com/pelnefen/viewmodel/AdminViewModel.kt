/*
 * Keeps the admin screen's professor lists, a loading flag and a message in one Compose state
 * value, and changes it from coroutines in viewModelScope. Loading fills the pending and active
 * lists from UserRepository. Approving and deleting call the repository first, then edit the lists
 * locally and set a message that stays until clearMessage clears it. Each update copies the
 * current state, so any field it does not name keeps its value.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.model.Usuario
import com.pelnefen.repository.UserRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdminViewModel(
    private val repository: UserRepository = UserRepository()
) : ViewModel() {

    // Estado principal de la UI
    var uiState = mutableStateOf(AdminUiState())
        private set

    init {
        // Runs once when the view model is created, so loading starts without the screen having to
        // ask.
        loadData()
    }

    // Carga profesores pendientes y activos desde el repositorio
    fun loadData() {
        viewModelScope.launch {
            uiState.value = uiState.value.copy(isLoading = true)
            try {
                // The two calls run one after the other; if either throws, both lists keep their
                // old contents and only the error message changes.
                val pending = repository.getPendingProfessors()
                val active = repository.getActiveProfessors()

                uiState.value = uiState.value.copy(
                    isLoading = false,
                    pendingRequests = pending,
                    activeProfessors = active
                )
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    message = "Error: ${e.message}"
                )
            }
        }
    }

    // Aprueba profesor y lo mueve a activos
    fun approveProfessor(user: Usuario) {
        viewModelScope.launch {
            try {
                // If this call throws, the catch below runs and neither list is touched.
                repository.approveUser(user.id)

                // Actualiza las listas localmente antes de recargar
                val updatedPending = uiState.value.pendingRequests.filter { it.id != user.id }
                // The approved copy goes at the end of the active list, and the reload a second
                // later replaces both lists with repository data.
                val updatedActive = uiState.value.activeProfessors + user.copy(isApproved = true)

                uiState.value = uiState.value.copy(
                    pendingRequests = updatedPending,
                    activeProfessors = updatedActive,
                    message = "${user.nombre} aprobado."
                )

                // Recarga los datos tras una breve espera
                delay(1000)
                loadData()
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(message = "Error al aprobar: ${e.message}")
            }
        }
    }

    // Elimina profesor (pendiente o activo)
    fun deleteProfessor(user: Usuario) {
        viewModelScope.launch {
            try {
                // No reload follows, so the lists stay as filtered here until loadData runs again.
                repository.deleteUserById(user.id)

                // Quita el usuario de ambas listas
                val updatedPending = uiState.value.pendingRequests.filter { it.id != user.id }
                val updatedActive = uiState.value.activeProfessors.filter { it.id != user.id }

                uiState.value = uiState.value.copy(
                    pendingRequests = updatedPending,
                    activeProfessors = updatedActive,
                    message = "${user.nombre} eliminado."
                )
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(message = "Error al borrar: ${e.message}")
            }
        }
    }

    // Limpia el mensaje actual
    fun clearMessage() {
        uiState.value = uiState.value.copy(message = null)
    }
}
