/*
 * Content-type function that ignores its lesson and always returns null.
 */
package com.pelnefen.ui.screens.opcionesprofesora

object LessonsNullContentType : (String) -> Nothing? {
    override fun invoke(item: String): Nothing? = null
}
