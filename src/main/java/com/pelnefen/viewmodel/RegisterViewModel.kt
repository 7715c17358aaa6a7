/*
 * Backs the student sign-up form. The change handlers and setInitialValues fill nombre and
 * contraseña in a private Compose state that is exposed read-only as uiState. saveUsuario()
 * validates the fields, checks the name in the repository and adds a user with role "alumno".
 * After a save, the whole state is replaced by a fresh UsuarioUiState that carries only a
 * confirmation message.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.model.Usuario
import com.pelnefen.repository.UserRepository
import com.pelnefen.viewmodel.UIState.UsuarioUiState
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * ViewModel encargado de la gestión del registro de estudiantes.
 *
 * Proporciona la lógica necesaria para validar los datos de entrada del usuario
 * (nombre y contraseña) y persistir la información en el repositorio.
 *
 * @property repository El repositorio de usuarios inyectado para realizar las operaciones de datos.
 */
class RegisterViewModel(
    private val repository: UserRepository = UserRepository()
) : ViewModel() {

    private val _uiState: MutableState<UsuarioUiState> = mutableStateOf(UsuarioUiState())
    /**
     * This is the same holder as _uiState, typed as State, so callers can read it but cannot
     * assign it.
     */
    val uiState: State<UsuarioUiState> = _uiState

    /**
     * Actualiza el nombre de usuario en el estado de la interfaz.
     * @param value Nuevo nombre introducido por el usuario.
     */
    fun onNombreChange(value: String) {
        _uiState.value = _uiState.value.copy(nombre = value)
    }

    /**
     * Actualiza la contraseña en el estado de la interfaz.
     * @param value Nueva contraseña introducida por el usuario.
     */
    fun onContraseñaChange(value: String) {
        _uiState.value = _uiState.value.copy(contraseña = value)
    }

    /**
     * Inicializa el estado con datos existentes.
     * @param usuario La instancia del objeto [Usuario] cargado.
     */
    fun setInitialValues(usuario: Usuario) {
        // Only nombre and contraseña are overwritten. puntos, message and isLoading keep their
        // current values.
        _uiState.value = _uiState.value.copy(
            nombre = usuario.nombre,
            contraseña = usuario.contraseña
        )
    }

    /**
     * Valida y procesa el registro de un nuevo usuario.
     *
     * Realiza validaciones de campos vacíos y longitud mínima de contraseña (8 caracteres).
     * Comprueba en el repositorio si el nombre de usuario ya está en uso antes de guardar.
     */
    fun saveUsuario() {
        val state = _uiState.value

        // Validaciones básicas de campos
        if (state.nombre.isBlank() || state.contraseña.isBlank()) {
            // The blank check runs first, so an empty password gets this message rather than the
            // length one.
            _uiState.value = state.copy(message = "Todos los campos son obligatorios")
            return
        }

        // Validación de seguridad: contraseña corta
        if (state.contraseña.length < 8) {
            // length counts UTF-16 chars: "abc12345" has 8 and passes, while "abc1234" has 7 and
            // stops here without launching.
            _uiState.value = state.copy(message = "La contraseña debe tener al menos 8 caracteres")
            return
        }

        viewModelScope.launch {
            try {
                // Loading is set inside try, so the finally block always clears it, even when
                // userExists throws.
                _uiState.value = state.copy(isLoading = true)
                val exists = repository.userExists(state.nombre)

                if (!exists) {
                    // puntos is copied from the current form state rather than fixed at zero.
                    val nuevoUsuario = Usuario(
                        id = UUID.randomUUID().toString(),
                        nombre = state.nombre,
                        contraseña = state.contraseña,
                        puntos = state.puntos,
                        rol = "alumno"
                    )
                    repository.addUser(nuevoUsuario)
                    // A brand-new UsuarioUiState clears both fields after a save. The duplicate
                    // path instead keeps the typed values from the snapshot.
                    _uiState.value = UsuarioUiState(message = "Usuario guardado correctamente")
                } else {
                    _uiState.value = state.copy(
                        message = "El usuario ya existe"
                    )
                }
            } catch (e: Exception) {
                // This copies the live value rather than the snapshot, so isLoading is still true
                // here until finally runs.
                _uiState.value = _uiState.value.copy(message = "Error al guardar: ${e.message}")
            } finally {
                // finally runs after success, duplicate and error alike, so every path ends with
                // isLoading false, including the fresh state set on success.
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Only message is cleared; the typed fields, puntos and the loading flag stay as they are.
     */
    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null)
    }
}
