/*
 * Immutable state for a form that adds ConjugacionCompletar entries, holding the typed inputs, the
 * entries list and two status flags.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.ConjugacionCompletar

/**
 * Every property has a default, so the no-argument constructor gives a blank state with a null
 * message and both flags false.
 */
data class AddConjugacionCompletarUiState(
    val classCode: String = "",
    val lessonId: String = "",
    val question: String = "",
    val correctAnswer: String = "",
    val lista: List<ConjugacionCompletar> = emptyList(),
    val message: String? = null,
    val isLoading: Boolean = false,
    val isVisible: Boolean = false,
)
