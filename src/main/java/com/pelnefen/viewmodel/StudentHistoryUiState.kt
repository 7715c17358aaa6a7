package com.pelnefen.viewmodel

import com.pelnefen.model.GameRecord

/**
 * Estado de la UI de historial de un estudiante específico
 */
data class StudentHistoryUiState(
    val records: List<GameRecord> = emptyList(),
    val isLoading: Boolean = false,
    val studentName: String = ""
)
