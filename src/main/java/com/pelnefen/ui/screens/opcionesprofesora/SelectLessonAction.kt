/*
 * Holds a lesson name and writes it into the shared selection state each time it is invoked.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.runtime.MutableState

internal class SelectLessonAction(
    private val lessonName: String,
    private val selectedLesson: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        selectedLesson.value = lessonName
    }
}
