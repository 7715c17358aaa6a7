/*
 * Immutable state for a form that adds FraseCompletar entries, with the same fields as the
 * ConjugacionCompletar form state.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.FraseCompletar

/**
 * With all defaults this is a blank state: empty strings and list, a null message, and both flags
 * false.
 */
data class AddFraseCompletarUiState(
    val classCode: String = "",
    val lessonId: String = "",
    val question: String = "",
    val correctAnswer: String = "",
    val lista: List<FraseCompletar> = emptyList(),
    val message: String? = null,
    val isLoading: Boolean = false,
    val isVisible: Boolean = false,
)
