/*
 * Holds one lesson's multiple-choice item: a prompt, four options and its answer, hidden by
 * default.
 */
package com.pelnefen.model

data class Frase(
    val id: String = "",
    val classcode: String = "",
    val lessonId: String = "",
    val frase: String = "", // La frase o pregunta
    val option1: String = "",
    val option2: String = "",
    val option3: String = "",
    val option4: String = "",
    val correctAnswer: String = "",
    val isVisible: Boolean = false
)
