/*
 * Holds one fill-in question and its answer for a lesson, hidden by default.
 */
package com.pelnefen.model

data class FraseCompletar(
    val id: String = "",
    val classcode: String = "",
    val lessonId: String = "",
    val question: String = "",
    val correctAnswer: String = "",
    val isVisible: Boolean = false
)
