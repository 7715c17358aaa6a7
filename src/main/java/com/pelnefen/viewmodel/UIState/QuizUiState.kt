/*
 * Read-only quiz screen state: current quiz, question index, answer feedback, hint and coin data.
 * The summary, review, score and question-count fields override GameUiState, so code written
 * against that interface can read them.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.QuestionSummary
import com.pelnefen.model.Quiz

/**
 * Defaults give a fresh state: no quiz loaded, index zero, options enabled, nothing selected or
 * answered, no hidden options, zero coins and points.
 */
data class QuizUiState(
    val currentQuiz: Quiz? = null,
    val questionIndex: Int = 0,
    val message: String? = null,
    val isLoading: Boolean = false,

    val optionsEnabled: Boolean = true,

    val userCoins: Int = 0,
    val hiddenOptions: List<Int> = emptyList(),
    val isHintUsed: Boolean = false,

    val selectedOptionIndex: Int? = null,
    val correctOptionIndex: Int? = null,
    val isAnswered: Boolean = false,

    override val summaryList: List<QuestionSummary> = emptyList(),
    override val isReviewMode: Boolean = false,
    override val showSummaryScreen: Boolean = false,
    override val puntos: Int = 0,
    override val totalQuestions: Int = 0
) : GameUiState
