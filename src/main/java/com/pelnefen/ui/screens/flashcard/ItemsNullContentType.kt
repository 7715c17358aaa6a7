package com.pelnefen.ui.screens.flashcard

// Default content type for lazy list items: none.
internal object ItemsNullContentType : (Any?) -> Nothing? {
    /**
     * Returning null gives every item the same, unset content type.
     */
    override fun invoke(item: Any?): Nothing? = null
}
