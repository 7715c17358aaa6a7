/*
 * Holds the immutable screen state for a fill-in-the-phrase game: the current item, the player's
 * typed answer, coins, hint and loading flags, plus the score and summary fields that GameUiState
 * requires.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.FraseCompletar
import com.pelnefen.model.QuestionSummary

/**
 * Every field has a default, so the no-argument constructor gives a not-loading state with no
 * item, an empty answer, index 0 and an empty summary; a change means a new instance, such as one
 * made with copy.
 */
data class FraseCompletarGameUiState(
    val currentItem: FraseCompletar? = null,

    val questionIndex: Int = 0,
    override val totalQuestions: Int = 0,
    val userTypedAnswer: String = "",
    val userCoins: Int = 0,
    val message: String? = null,
    val isLoading: Boolean = false,
    val isHintUsed: Boolean = false,
    override val puntos: Int = 0,
    override val showSummaryScreen: Boolean = false,
    override val summaryList: List<QuestionSummary> = emptyList(),
    override val isReviewMode: Boolean = false
) : GameUiState
