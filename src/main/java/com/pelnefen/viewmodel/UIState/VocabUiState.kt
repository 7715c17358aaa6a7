/*
 * Immutable vocabulary screen state holding the word list, a loading flag and an optional message.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.Vocabulario

data class VocabUiState(
    val vocabList: List<Vocabulario> = emptyList(),
    val isLoading: Boolean = false,
    val message: String? = null
)
