/*
 * Immutable state for a form that adds a Frase with four answer options and a chosen correct
 * answer, plus the loaded frases and status flags.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.Frase

/**
 * correctAnswer is a separate field from option1 to option4, and nothing here ties its value to
 * any of them; all fields default to blank.
 */
data class AddFraseOpcionesUiState(
    val classCode: String = "",
    val lessonId: String = "",
    val frase: String = "",
    val option1: String = "",
    val option2: String = "",
    val option3: String = "",
    val option4: String = "",
    val correctAnswer: String = "",
    val frases: List<Frase> = emptyList(),
    val message: String? = null,
    val isLoading: Boolean = false,
    val isVisible: Boolean = false,
)
