package com.pelnefen.ui.screens.frases

/**
 * Delegado que obtiene la clave del elemento indicado.
 *
 * @property key Función lambda para obtener la clave.
 * @property items Lista de elementos.
 */
internal class LessonItemsKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    /**
     * The key function receives the lesson name. An out-of-range index throws
     * IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
