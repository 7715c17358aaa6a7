package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.ConjugacionCompletar
import com.pelnefen.model.QuestionSummary

/**
 * The five override fields fulfil GameUiState; the others belong to this game only. currentItem
 * stays null until a question is supplied.
 */
data class ConjugacionCompletarUiState(
    val currentItem: ConjugacionCompletar? = null,
    val questionIndex: Int = 0,
    override val totalQuestions: Int = 0, // Sobrescribe el campo del padre
    val userTypedAnswer: String = "", // String ingresado por el usuario.
    val userCoins: Int = 0,
    val message: String? = null,
    val isLoading: Boolean = false,
    val isHintUsed: Boolean = false,
    override val puntos: Int = 0, // Sobrescribe el campo del padre
    override val showSummaryScreen: Boolean = false, // Sobrescribe el campo del padre
    override val summaryList: List<QuestionSummary> = emptyList(),
    override val isReviewMode: Boolean = false
) : GameUiState
