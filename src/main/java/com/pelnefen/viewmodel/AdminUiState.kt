package com.pelnefen.viewmodel

import com.pelnefen.model.Usuario

/**
 * A null message means nothing to show; clearMessage resets it to null.
 */
data class AdminUiState(
    val pendingRequests: List<Usuario> = emptyList(), // Lista de profesores para aprobar
    val activeProfessors: List<Usuario> = emptyList(), // Lista de profesores que ya trabajan
    val isLoading: Boolean = false,
    val message: String? = null
)
