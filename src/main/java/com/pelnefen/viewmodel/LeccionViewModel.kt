/*
 * Keeps the lessons for one class code and game type in Compose state and changes them through a
 * repository. Each public method works in a viewModelScope coroutine. After adding or deleting, it
 * calls loadLecciones with the same class code and type, so the list is fetched again after each
 * write. The visibility toggle changes the local list before the repository call.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.model.Leccion
import com.pelnefen.repository.LeccionRepository
import kotlinx.coroutines.launch

class LeccionViewModel(private val repository: LeccionRepository = LeccionRepository()) : ViewModel() {

    /**
     * Only this class can replace the state, and each update swaps in a copy.
     */
    var uiState = mutableStateOf(LeccionUiState())
        private set

    fun loadLecciones(classCode: String, tipoJuego: String) {
        viewModelScope.launch {
            uiState.value = uiState.value.copy(isLoading = true)
            try {
                val lecciones = repository.getLeccionesByClassAndType(classCode, tipoJuego)
                uiState.value = uiState.value.copy(
                    lecciones = lecciones,
                    isLoading = false
                )
            } catch (e: Exception) {
                // A failure keeps the lessons loaded earlier. The message is null if the exception
                // carries none.
                uiState.value = uiState.value.copy(
                    isLoading = false,
                    message = e.message
                )
            }
        }
    }

    fun addLeccion(titulo: String, classCode: String, tipoJuego: String) {
        viewModelScope.launch {
            val newLeccion = Leccion(
                classCode = classCode,
                titulo = titulo,
                tipoJuego = tipoJuego,
                isVisible = true
            )
            repository.addLeccion(newLeccion)
            // This runs only after the repository call returns, and it starts its own coroutine to
            // fetch the list again.
            loadLecciones(classCode, tipoJuego)
        }
    }

    fun deleteLeccion(id: String, classCode: String, tipoJuego: String) {
        viewModelScope.launch {
            repository.deleteLeccion(id)
            loadLecciones(classCode, tipoJuego)
        }
    }

    fun toggleVisibility(leccion: Leccion) {
        viewModelScope.launch {
            // Update the list locally first, then persist; reload on failure
            val updatedList = uiState.value.lecciones.map {
                // The new value comes from the passed leccion, not from the list item. The repository
                // call below stores that same value.
                if (it.id == leccion.id) it.copy(isVisible = !leccion.isVisible) else it
            }
            uiState.value = uiState.value.copy(lecciones = updatedList)

            try {
                repository.updateLeccionVisibility(leccion.id, !leccion.isVisible)
            } catch (e: Exception) {
                uiState.value = uiState.value.copy(isLoading = false, message = "Error al actualizar visibilidad")
                // The fetch replaces the locally flipped list with what the repository returns.
                loadLecciones(leccion.classCode, leccion.tipoJuego)
            }
        }
    }
}
