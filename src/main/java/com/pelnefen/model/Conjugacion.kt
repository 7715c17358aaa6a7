/*
 * Holds one question with four option strings and a separate correct-answer string.
 */
package com.pelnefen.model

/**
 * Every property has a default, so it can be built with no arguments, and isVisible starts false.
 */
data class Conjugacion(
    val id: String = "",
    val classcode: String = "",
    val lessonId: String = "",
    val question: String = "",
    val option1: String = "",
    val option2: String = "",
    val option3: String = "",
    val option4: String = "",
    val correctAnswer: String = "",
    val isVisible: Boolean = false
)
