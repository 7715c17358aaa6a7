package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.QuestionSummary

/**
 * Interfaz para todos los estados de UI de Juegos en la aplicacion.
 * Define las propiedades necesarias para el manejo del juego, resumenes y modo repaso.
 */
interface GameUiState {
    // Listado de TODAS las respuestas de la sesion
    val summaryList: List<QuestionSummary>

    // Propiedad para saber si estamos en modo repaso
    val isReviewMode: Boolean

    // Propiedad global que controla la navegación a la pantalla de resumen final
    val showSummaryScreen: Boolean

    // Propiedades para la pantalla de cierre
    val puntos: Int
    /**
     * FraseUiState and FraseCompletarGameUiState default this to zero, so a new state reports no
     * questions until a count is set.
     */
    val totalQuestions: Int
}
