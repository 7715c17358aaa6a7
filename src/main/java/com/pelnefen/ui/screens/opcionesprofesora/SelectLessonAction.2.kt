package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.runtime.MutableState

/**
 * Writing the state recomposes every reader of selectedLesson with this lesson.
 */
internal class SelectLessonAction(
    private val lesson: String,
    private val selectedLesson: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        selectedLesson.value = lesson
    }
}
