/*
 * A shared singleton function that maps every item to null.
 */
package com.pelnefen.ui.screens.opcionesprofesora

object GroupedItemsNullContentType : (Any?) -> Any? {
    /**
     * Ignores its argument and yields null for every item.
     */
    override fun invoke(item: Any?): Any? = null
}
