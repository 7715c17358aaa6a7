/*
 * Holds, as one immutable value, the fields of a form for a phrase with four answer options and a
 * chosen correct answer, together with the loaded phrase list and status flags for the screen.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.Frase

/**
 * Every property has a default, so a no-argument call gives a blank form with empty strings and
 * list, a null message and both flags false. The generated equals and copy still cover all twelve
 * properties.
 */
data class AnadirEditarFraseOpcionesUiState(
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
    val isVisible: Boolean = false
) {
    // Uses the "Añadir" spelling of the class name in the text form.
    override fun toString(): String =
        "A\u00f1adirEditarFraseOpcionesUiState(classCode=$classCode, lessonId=$lessonId, frase=$frase, " +
            "option1=$option1, option2=$option2, option3=$option3, option4=$option4, " +
            "correctAnswer=$correctAnswer, frases=$frases, message=$message, isLoading=$isLoading, " +
            "isVisible=$isVisible)"
}
