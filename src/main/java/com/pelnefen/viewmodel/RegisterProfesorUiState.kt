/*
 * Immutable snapshot of the teacher sign-up form, its progress and feedback.
 */
package com.pelnefen.viewmodel

data class RegisterProfesorUiState(
    val username: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val message: String? = null,
    val isSuccess: Boolean = false
)
