/*
 * Adapts a per-item key function to index form, looking up the item at each index.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import com.pelnefen.model.ConjugacionCompletar

class ItemsKey(
    private val key: (ConjugacionCompletar) -> Any,
    private val items: List<ConjugacionCompletar>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
