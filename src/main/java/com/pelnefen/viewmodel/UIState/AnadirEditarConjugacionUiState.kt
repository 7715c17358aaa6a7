/*
 * Immutable form state: a question, four options and a correct answer, plus a Conjugacion list.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.Conjugacion

/**
 * Every default is empty, null or false, giving a blank, idle, hidden form.
 */
data class AnadirEditarConjugacionUiState (
    val classCode : String = "",
    val lessonId : String = "",
    val question : String = "",
    val option1 : String = "",
    val option2 : String = "",
    val option3 : String = "",
    val option4 : String = "",
    val correctAnswer: String = "",
    val conjugaciones: List<Conjugacion> = emptyList(),
    val message: String? = null,
    val isLoading: Boolean = false,
    val isVisible: Boolean = false

    )
