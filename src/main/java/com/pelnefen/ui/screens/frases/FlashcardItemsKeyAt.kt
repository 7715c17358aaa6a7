package com.pelnefen.ui.screens.frases

import com.pelnefen.model.Flashcard

/**
 * Delegado que obtiene la clave del elemento indicado.
 *
 * @property key Función lambda para obtener la clave.
 * @property items Lista de elementos.
 */
internal class FlashcardItemsKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Flashcard>
) : (Int) -> Any {
    /**
     * The key must be non-null, as for the lesson variant. An out-of-range index throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
