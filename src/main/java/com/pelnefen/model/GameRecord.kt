package com.pelnefen.model

import com.google.firebase.Timestamp

/**
 * Represents a single game attempt by a student, including a summary of their answers.
 * @param summary A list of [QuestionSummary] objects detailing performance for each question.
 */
data class GameRecord(
    val id: String = "",
    val studentId: String = "",
    val studentName: String = "",
    val gameType: String = "",
    val lessonId: String = "",
    val score: Int = 0,
    val maxScore: Int = 0,
    val timestamp: Timestamp = Timestamp.now(),
    val summary: List<QuestionSummary> = emptyList()
)
