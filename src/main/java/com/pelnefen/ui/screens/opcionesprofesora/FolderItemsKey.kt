/*
 * Maps a lazy-list index to the key of the lesson at that index.
 */
package com.pelnefen.ui.screens.opcionesprofesora

class FolderItemsKey(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(indexInList: Int) = key.invoke(items[indexInList])
}
