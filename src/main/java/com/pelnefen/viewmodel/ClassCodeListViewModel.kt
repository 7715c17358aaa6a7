package com.pelnefen.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.repository.UserRepository
import kotlinx.coroutines.launch

class ClassCodeListViewModel(
    private val repository: UserRepository = UserRepository()
) : ViewModel() {

    // Lista de clases creadas por un profesor
    var classCodes = mutableStateListOf<String>()
        private set

    // Selección actual
    var selectedCode by mutableStateOf<String?>(null)
        private set

    // Carga las clases asociadas a un usuario específico
    fun loadClassCodes(username: String) {
        viewModelScope.launch {
            try {
                val codes = repository.getClassCodesByOwner(username)
                // The list is cleared only after the fetch succeeds, so a failed call keeps the
                // previous list and selection.
                classCodes.clear()
                classCodes.addAll(codes)

                // Si no hay selección previa, usa la primera clase por defecto
                if (selectedCode == null && classCodes.isNotEmpty()) {
                    // An earlier selection is kept even if the reloaded codes no longer contain
                    // it; with no codes and no prior selection it stays null.
                    selectedCode = classCodes.first()
                }
            } catch (e: Exception) {
                // Los errores se ignoran
            }
        }
    }

    // Actualiza la clase seleccionada
    fun selectCode(code: String) {
        selectedCode = code
    }
}
