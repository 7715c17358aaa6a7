/*
 * Holds, as one immutable value, the fields of a form for a quiz question with four options and a
 * correct answer. It has the same shape as the phrase form state, with question and quizzes in
 * place of frase and frases.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.Quiz

/**
 * A no-argument call gives an empty, not-loading, hidden state. correctAnswer is a separate
 * String, and nothing here ties it to any of the four option values.
 */
data class AnadirEditarQuizUiState(
    val classCode: String = "",
    val lessonId: String = "",
    val question: String = "",
    val option1: String = "",
    val option2: String = "",
    val option3: String = "",
    val option4: String = "",
    val correctAnswer: String = "",
    val quizzes: List<Quiz> = emptyList(),
    val message: String? = null,
    val isLoading: Boolean = false,
    val isVisible: Boolean = false
) {
    // Uses the "Añadir" spelling of the class name in the text form.
    override fun toString(): String =
        "A\u00f1adirEditarQuizUiState(classCode=$classCode, lessonId=$lessonId, question=$question, " +
            "option1=$option1, option2=$option2, option3=$option3, option4=$option4, " +
            "correctAnswer=$correctAnswer, quizzes=$quizzes, message=$message, isLoading=$isLoading, " +
            "isVisible=$isVisible)"
}
