/*
 * Index-based key that maps the lesson at index through key.
 */
package com.pelnefen.ui.screens.opcionesprofesora

class LessonsKey(
    private val key: (String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
