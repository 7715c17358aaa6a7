package com.pelnefen.ui.screens.frases

import com.pelnefen.model.Flashcard

/**
 * Delegado que obtiene la clave del elemento indicado.
 *
 * @property key Función lambda para obtener la clave.
 * @property items Lista de elementos.
 */
private class FlashcardItemsKeyAt(
    private val key: (Any) -> Any,
    private val items: List<Flashcard>
) : (Int) -> Any {
    /**
     * Unlike the lesson variant, the key must be non-null. An out-of-range index throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
