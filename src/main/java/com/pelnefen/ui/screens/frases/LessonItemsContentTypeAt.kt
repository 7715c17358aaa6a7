package com.pelnefen.ui.screens.frases

/**
 * Delegado que obtiene el tipo de contenido para el elemento indicado.
 *
 * @property contentType Función lambda para obtener el tipo de contenido.
 * @property items Lista de elementos.
 */
internal class LessonItemsContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    /**
     * Maps a position to the lesson's content type. An out-of-range index throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
