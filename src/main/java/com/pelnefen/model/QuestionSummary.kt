/*
 * Holds one answered question: its text, the given and expected answers, whether it was right, and
 * its index.
 */
package com.pelnefen.model

import com.google.firebase.firestore.PropertyName

/**
 * The PropertyName annotation keeps the stored field named isCorrect instead of a name derived
 * from the getter.
 */
data class QuestionSummary(
    val questionText: String = "",
    val userAnswer: String = "",
    val correctAnswer: String = "",
    @get:PropertyName("isCorrect")
    val isCorrect: Boolean = false,
    val questionIndex: Int = 0
)
