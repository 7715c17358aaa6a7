/*
 * Turns a per-conjugation content-type function into an index-based one by reading items at that
 * index.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import com.pelnefen.model.Conjugacion

class ConjugacionsContentType(
    private val contentType: (Conjugacion) -> Any?,
    private val items: List<Conjugacion>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
