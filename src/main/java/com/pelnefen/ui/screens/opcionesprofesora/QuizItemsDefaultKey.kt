package com.pelnefen.ui.screens.opcionesprofesora

/**
 * Always yields null, whatever the item, so no quiz gets its own key.
 */
object QuizItemsDefaultKey : (Any?) -> Void? {
    override fun invoke(item: Any?): Void? = null
}
