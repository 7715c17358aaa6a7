/*
 * Turns a per-conjugation key function into an index-based one; an index outside items throws.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import com.pelnefen.model.Conjugacion

class ConjugacionsKey(
    private val key: (Conjugacion) -> Any,
    private val items: List<Conjugacion>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
