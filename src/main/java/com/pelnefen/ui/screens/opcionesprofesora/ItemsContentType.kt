/*
 * Adapts a per-item content type function to index form by reading the item at that index.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import com.pelnefen.model.ConjugacionCompletar

class ItemsContentType(
    private val contentType: (ConjugacionCompletar) -> Any?,
    private val items: List<ConjugacionCompletar>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
