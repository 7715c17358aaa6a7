/*
 * Turns a list index into a key derived from the lesson name there.
 */
package com.pelnefen.ui.screens.opcionesprofesora

class GroupedItemsKey(
    private val key: (String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
