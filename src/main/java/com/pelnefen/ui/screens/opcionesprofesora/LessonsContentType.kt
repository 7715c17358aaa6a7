/*
 * Index-based content type that maps the lesson at index through contentType.
 */
package com.pelnefen.ui.screens.opcionesprofesora

class LessonsContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
