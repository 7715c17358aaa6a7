package com.pelnefen.ui.screens.frases

import com.pelnefen.model.Flashcard

/**
 * Delegado que obtiene el tipo de contenido para el elemento indicado.
 *
 * @property contentType Función lambda para obtener el tipo de contenido.
 * @property items Lista de elementos.
 */
internal class FlashcardItemsContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Flashcard>
) : (Int) -> Any? {
    /**
     * The flashcard is passed as Any?, so contentType must accept any item. An out-of-range index
     * throws.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
