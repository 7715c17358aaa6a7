package com.pelnefen.ui.screens.frases

import com.pelnefen.model.Flashcard

/**
 * Solicita editar la frase seleccionada.
 *
 * @property onEditClick Función a ejecutar para editar la frase.
 * @property flashcard Frase seleccionada.
 */
class EditFlashcardAction(
    private val onEditClick: (Flashcard) -> Unit,
    private val flashcard: Flashcard
) : () -> Unit {
    override fun invoke() {
        // Hands over the whole captured flashcard, not just its id as delete does.
        onEditClick(flashcard)
    }
}
