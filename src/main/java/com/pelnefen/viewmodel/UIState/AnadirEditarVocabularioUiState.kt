/*
 * Immutable snapshot of screen state: entry form fields, loaded vocabulary, topic filter options,
 * status message and loading flag.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.Vocabulario

data class AnadirEditarVocabularioUiState(
    val classCode: String = "",
    val palabraIngles: String = "",
    val palabraEspanol: String = "",
    val tema: String = "",
    val vocabs: List<Vocabulario> = emptyList(),
    val uniqueTemas: List<String> = emptyList(), // Lista de temas únicos
    val selectedTemaFilter: String = "Todos",    // Tema seleccionado en el filtro
    val message: String? = null,
    val isLoading: Boolean = false
)
