/*
 * Maps a lazy-list index to the content type of the lesson at that index.
 */
package com.pelnefen.ui.screens.opcionesprofesora

class FolderItemsContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(indexInList: Int) = contentType.invoke(items[indexInList])
}
