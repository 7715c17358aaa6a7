/*
 * Maps a list index to a content type by looking up the lesson name first.
 */
package com.pelnefen.ui.screens.opcionesprofesora

class GroupedItemsContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
