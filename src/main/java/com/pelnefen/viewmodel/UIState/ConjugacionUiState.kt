/*
 * Holds one immutable snapshot of a conjugation quiz screen: the current item, its answer
 * selection, hint and coin data, and the score and summary fields shared through GameUiState.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.Conjugacion
import com.pelnefen.model.QuestionSummary

/**
 * Every field has a default, so a no-argument instance has nothing selected, options enabled and
 * zero score.
 */
data class ConjugacionUiState(
    val currentConjugacion: Conjugacion? = null,
    val questionIndex: Int = 0,
    val message: String? = null,
    val isLoading: Boolean = false,
    val optionsEnabled: Boolean = true,
    val selectedOptionIndex: Int? = null,
    val correctOptionIndex: Int? = null,
    val isAnswered: Boolean = false,
    override val summaryList: List<QuestionSummary> = emptyList(),
    override val isReviewMode: Boolean = false,
    override val showSummaryScreen: Boolean = false,
    override val puntos: Int = 0,
    val userCoins: Int = 0,
    val hiddenOptions: List<Int> = emptyList(),
    val isHintUsed: Boolean = false,
    val hintMessage: String? = null,
    override val totalQuestions: Int = 0
) : GameUiState
