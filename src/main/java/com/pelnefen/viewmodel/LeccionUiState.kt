/*
 * Immutable lesson-list screen state that LeccionViewModel replaces through copy.
 */
package com.pelnefen.viewmodel

import com.pelnefen.model.Leccion

data class LeccionUiState(
    val lecciones: List<Leccion> = emptyList(),
    val isLoading: Boolean = false,
    val message: String? = null
)
