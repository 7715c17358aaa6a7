/*
 * Holds the login screen state for students and teachers as a Compose State that the UI reads and
 * the field handlers write. Text edits go through onUsernameChange and onClassCodeChange. A
 * validate call then reads that state, queries UserRepository in viewModelScope and writes back a
 * loading flag, a message or the student's id. Navigation stays with the caller, because the
 * validate methods only invoke the callbacks they are given once the repository result and the
 * role checks allow it.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.repository.UserRepository
import com.pelnefen.viewmodel.UIState.LoginUiState
import kotlinx.coroutines.launch

class LoginViewModel (private val repository: UserRepository = UserRepository()) : ViewModel() {

    //UI State interno
    private val _uiState = mutableStateOf(LoginUiState())
    /**
     * Read-only outside this class, and every update copies the current LoginUiState so that
     * fields left out of the copy keep their values.
     */
    val uiState: State<LoginUiState> = _uiState

    //Actualizar los campos
    fun onUsernameChange(username: String) {
        _uiState.value = _uiState.value.copy(username = username)
    }

    fun onClassCodeChange(classCode: String) {
        _uiState.value = _uiState.value.copy(classCode = classCode)
    }


    /**
     * Student login rejects empty fields before any coroutine starts, then asks the repository for
     * a user matching both the username and the class code.
     */
    fun validateAlumnoLogin(onSuccess: () -> Unit = {}) {
        // Every state written below is copied from this snapshot, so the fields shown afterwards
        // are the ones that were submitted.
        val current = _uiState.value

        if (current.username.isBlank() || current.classCode.isBlank()) {
            _uiState.value = _uiState.value.copy(message = "Todos los campos son obligatorios")
            return
        }

        viewModelScope.launch {
            try {
                _uiState.value = current.copy(isLoading = true)

                // Buscar el usuario
                val usuario = repository.validateAlumnoUserLogin(current.username, current.classCode)

                if (usuario != null) {
                    // Any role other than "alumno" gets the teacher message, not only "profesor".
                    if (usuario.rol == "alumno") {
                        _uiState.value = current.copy(
                            isLoading = false,
                            message = null,
                            userId = usuario.id
                        )
                        // Runs after userId is stored, so the success handler can already read it
                        // from uiState.
                        onSuccess()
                    } else {
                        _uiState.value = current.copy(
                            isLoading = false,
                            message = "Este usuario es profesor, no alumno"

                        )
                    }

                } else {
                    _uiState.value = current.copy(
                        isLoading = false,
                        message = "Usuario o código incorrecto"
                    )
                }

            } catch (e: Exception) {
                _uiState.value = current.copy(
                    isLoading = false,
                    message = "Error al validar: ${e.message}"
                )
            }
        }
    }


    /**
     * Teacher login looks the user up by username only and compares the stored contraseña with the
     * classCode field, which holds the typed password here.
     */
    fun validateProfesorLogin(
        onSuccess: () -> Unit,
        onAdminLogin: () -> Unit

    ) {
        val current = _uiState.value

        viewModelScope.launch {
            _uiState.value = current.copy(isLoading = true)

            try {
                // Busca el usuario por username
                val usuario = repository.getUserByUsername(current.username)

                // A missing user and a wrong password both end in the same "Credenciales
                // incorrectas" message.
                if (usuario != null && usuario.contraseña == current.classCode) {
                    // isApproved is checked only for "profesor", and the admin branch calls its
                    // callback without changing the state.
                    when (usuario.rol) {
                        "admin" -> {
                            onAdminLogin()
                        }
                        "profesor" -> {
                            if (usuario.isApproved) {
                                onSuccess()
                            } else {
                                _uiState.value = current.copy(
                                    isLoading = false,
                                    message = "Cuenta pendiente de aprobación por el Director."
                                )
                            }
                        }
                        else -> {
                            _uiState.value = current.copy(
                                isLoading = false,
                                message = "Rol no autorizado"
                            )
                        }
                    }
                } else {
                    _uiState.value = current.copy(
                        isLoading = false,
                        message = "Credenciales incorrectas"
                    )
                }

            } catch (e: Exception) {
                _uiState.value = current.copy(
                    isLoading = false,
                    message = "Error: ${e.message}"
                )
            }
        }
    }



    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null)
    }
}
