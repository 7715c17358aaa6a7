/*
 * Immutable form state: flashcard text, native text and image URL, plus class code, lesson id and
 * a Flashcard list.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.Flashcard

data class AnadirEditarFlashcardUiState (
    val flashcard: String = "",
    val native: String = "",
    val imageUrl: String = "",
    val classCode : String = "",
    val flashcards: List<Flashcard> = emptyList(),
    val isLoading: Boolean = false,
    val message: String? = null,
    val lessonId: String = "",
    val isVisible: Boolean = false
)
