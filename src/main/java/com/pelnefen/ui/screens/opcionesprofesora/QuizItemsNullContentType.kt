/*
 * Returns null as the content type for any item.
 */
package com.pelnefen.ui.screens.opcionesprofesora

object QuizItemsNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
