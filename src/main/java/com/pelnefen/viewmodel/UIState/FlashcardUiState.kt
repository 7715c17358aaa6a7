/*
 * Holds one immutable snapshot of a flashcard session plus the score and summary fields
 * GameUiState requires.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.Flashcard
import com.pelnefen.model.QuestionSummary

/**
 * Unlike ConjugacionUiState, it keeps the whole card list alongside the shown card.
 */
data class FlashcardUiState(
    val flashcards: List<Flashcard> = emptyList(),
    val currentFlashcard: Flashcard? = null,
    val questionIndex: Int = 0,
    val message: String? = null,
    val isLoading: Boolean = false,
    override val totalQuestions: Int = 0,
    override val puntos: Int = 0,
    override val summaryList: List<QuestionSummary> = emptyList(),
    override val isReviewMode: Boolean = false,
    override val showSummaryScreen: Boolean = false
) : GameUiState
