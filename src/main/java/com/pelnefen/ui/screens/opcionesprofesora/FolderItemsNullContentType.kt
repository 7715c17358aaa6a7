/*
 * A stateless singleton function mapping any item, including null, to null.
 */
package com.pelnefen.ui.screens.opcionesprofesora

/**
 * Always yields null, whatever the item, so no entry gets its own key.
 */
object FolderItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
