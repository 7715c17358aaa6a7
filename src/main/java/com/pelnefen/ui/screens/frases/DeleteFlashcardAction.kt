package com.pelnefen.ui.screens.frases

import com.pelnefen.model.Flashcard

/**
 * Solicita eliminar la frase seleccionada.
 *
 * @property onDeleteClick Función a ejecutar para eliminar la frase.
 * @property flashcard Frase seleccionada.
 */
class DeleteFlashcardAction(
    private val onDeleteClick: (String) -> Unit,
    private val flashcard: Flashcard
) : () -> Unit {
    override fun invoke() {
        // Only the id reaches the callback, never the rest of the flashcard.
        onDeleteClick(flashcard.id)
    }
}
