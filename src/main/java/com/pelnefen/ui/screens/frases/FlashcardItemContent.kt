package com.pelnefen.ui.screens.frases

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.pelnefen.model.Flashcard

/**
 * Delegado que renderiza una frase dentro de la lista.
 *
 * @property items Lista de frases.
 * @property onEditClick Función a ejecutar para editar el elemento enviado.
 * @property onDeleteClick Función a ejecutar para eliminar el elemento indicado con su identificador.
 */
internal class FlashcardItemContent(
    private val items: List<Flashcard>,
    private val onEditClick: (Flashcard) -> Unit,
    private val onDeleteClick: (String) -> Unit
) {
    /**
     * @receiver Ámbito de elementos lazy para colocarse dentro.
     * @param index Posición donde dibujar la frase.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside items throws IndexOutOfBoundsException.
        val flashcard = items[index]
        FlashcardItemCard(
            flashcard = flashcard,
            onEditClick = remember(onEditClick, flashcard) {
                // Keyed on the card as well as the callback, so a changed card rebuilds the action
                // instead of passing the old captured one.
                EditFlashcardAction(onEditClick, flashcard)
            },
            onDeleteClick = remember(onDeleteClick, flashcard) {
                // Uses the same keys as edit, so a card with a new id gets a fresh action.
                DeleteFlashcardAction(onDeleteClick, flashcard)
            }
        )
    }
}
