/*
 * Holds the teacher sign-up form as Compose state and turns a submission into a pending account.
 * The change handlers edit the fields. register() checks them, asks the repository whether the
 * name is taken, then adds a user with role "profesor" and isApproved false. clearMessage()
 * removes the feedback text and keeps everything else.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.model.Usuario
import com.pelnefen.repository.UserRepository
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * ViewModel para el proceso de registro exclusivo para Profesores.
 *
 * Gestiona la creación de cuentas en estado pendiente que requieren
 * la aprobación del Director.
 *
 * @property repository Repositorio para la persistencia de datos.
 */
class RegisterProfesorViewModel(
    private val repository: UserRepository = UserRepository()
) : ViewModel() {

    /**
     * The private setter only stops others from replacing the holder. Every update here assigns a
     * copied data class to its value, so readers of uiState.value see each change.
     */
    var uiState: MutableState<RegisterProfesorUiState> = mutableStateOf(RegisterProfesorUiState())
        private set

    /** Actualiza el campo de entrada para el nombre de usuario. */
    fun onUsernameChange(text: String) {
        uiState.value = uiState.value.copy(username = text)
    }

    /** Actualiza el campo de entrada para la contraseña. */
    fun onPasswordChange(text: String) {
        uiState.value = uiState.value.copy(password = text)
    }

    /**
     * Procesa el registro del profesor.
     *
     * Crea un usuario con el rol "profesor" y lo marca como pendiente
     * hasta que sea aprobado por el Director.
     * Comprueba primero la existencia del nombre de usuario para evitar duplicados.
     */
    fun register() {
        val state = uiState.value

        // Blank means empty or whitespace only, so "  " is rejected. In that case no coroutine
        // starts and the repository is never called.
        if (state.username.isBlank() || state.password.isBlank()) {
            uiState.value = state.copy(message = "Rellena todos los campos")
            return
        }

        viewModelScope.launch {
            // This update and every later one in the coroutine is copied from the snapshot taken
            // when register() was called. The fields therefore stay the ones that were submitted.
            uiState.value = state.copy(isLoading = true)
            try {
                // The existence check runs before the insert, so an existing name never reaches
                // addUser.
                val exists = repository.userExists(state.username)

                if (exists) {
                    uiState.value = state.copy(
                        isLoading = false,
                        message = "El usuario ya existe"
                    )
                } else {
                    // The id is a random UUID string. Role "profesor" with isApproved false marks
                    // the account as waiting, which matches the success message below.
                    val newUser = Usuario(
                        UUID.randomUUID().toString(),
                        state.username,
                        state.password,
                        0,
                        0,
                        rol = "profesor",
                        isApproved = false
                    )
                    repository.addUser(newUser)

                    // isSuccess becomes true only on this path. The blank, duplicate and error
                    // paths keep the value from the snapshot.
                    uiState.value = state.copy(
                        isLoading = false,
                        isSuccess = true,
                        message = "Solicitud enviada. Espera a que el Director te apruebe."
                    )
                }
            } catch (e: Exception) {
                // A failure in either repository call lands here and clears loading. If the
                // exception has no message, the text reads "Error: null".
                uiState.value = state.copy(
                    isLoading = false,
                    message = "Error: ${e.message}"
                )
            }
        }
    }

    /**
     * Only message is reset; fields, loading and isSuccess are left as they are.
     */
    fun clearMessage() {
        uiState.value = uiState.value.copy(message = null)
    }
}
