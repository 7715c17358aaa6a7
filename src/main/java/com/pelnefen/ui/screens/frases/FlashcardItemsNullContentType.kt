package com.pelnefen.ui.screens.frases

/**
 * Delegado que devuelve null para cualquier elemento.
 */
internal object FlashcardItemsNullContentType : (Any?) -> Nothing? {
    /**
     * Returns null for every item of any type and never throws.
     */
    override fun invoke(item: Any?): Nothing? = null
}
