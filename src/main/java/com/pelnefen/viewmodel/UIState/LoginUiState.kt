/*
 * Read-only login form state; defaults describe an empty, idle form.
 */
package com.pelnefen.viewmodel.UIState

data class LoginUiState(
    val username: String = "",
    val classCode: String = "",
    val message: String? = null,
    val isLoading: Boolean = false,
    val userId: String = ""
)
