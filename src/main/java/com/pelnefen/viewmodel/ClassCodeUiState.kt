/*
 * Immutable snapshot of the class-code form: entered text, loading flag, optional message.
 */
package com.pelnefen.viewmodel

data class ClassCodeUiState(
    val code: String = "",
    val isLoading: Boolean = false,
    val message: String? = null
)
