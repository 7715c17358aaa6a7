/*
 * Read-only state for a screen listing a class's alumnos, defaulting to empty.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.Usuario

data class ListAlumnosUiState(
    val classCode: String = "",
    val alumnos: List<Usuario> = emptyList(),
    val message: String? = null,
    val isLoading: Boolean = false
)
