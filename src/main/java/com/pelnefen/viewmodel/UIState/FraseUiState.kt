package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.Frase
import com.pelnefen.model.QuestionSummary

/**
 * UI State principal para la pantalla de Juego de Frases.
 */
data class FraseUiState(
    // Datos del Ítem (Frase)
    val currentFrase: Frase? = null,
    val questionIndex: Int = 0,

    //Estados de la UI
    val message: String? = null,
    val isLoading: Boolean = false,
    val userCoins: Int = 0,

    //Lógica y Feedback
    val hiddenOptions: List<Int> = emptyList(),
    val isHintUsed: Boolean = false,
    val selectedOptionIndex: Int? = null,
    val correctOptionIndex: Int? = null,

    //Estados del Resumen
    override val summaryList: List<QuestionSummary> = emptyList(),
    override val isReviewMode: Boolean = false,
    override val showSummaryScreen: Boolean = false,
    override val puntos: Int = 0,
    override val totalQuestions: Int = 0
) : GameUiState
