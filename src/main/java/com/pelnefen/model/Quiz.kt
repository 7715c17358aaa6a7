/*
 * Describes one quiz question with four options, tied to a class code and lesson, plus its correct
 * answer and a visibility flag.
 */
package com.pelnefen.model

data class Quiz(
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
