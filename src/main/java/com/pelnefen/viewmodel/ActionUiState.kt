/*
 * Holds a transient user-facing message and a loading flag for an action.
 */
package com.pelnefen.viewmodel

data class ActionUiState(
    val message: String? = null,
    val isLoading: Boolean = false
)
