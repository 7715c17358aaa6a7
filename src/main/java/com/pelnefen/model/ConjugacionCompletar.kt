/*
 * Holds one question with a single correct-answer string and no options; every property has a
 * default, so it can be built with no arguments.
 */
package com.pelnefen.model

data class ConjugacionCompletar(
    val id: String = "",
    val classcode: String = "",
    val lessonId: String = "",
    val question: String = "",
    val correctAnswer: String = "",
    val isVisible: Boolean = false
)
