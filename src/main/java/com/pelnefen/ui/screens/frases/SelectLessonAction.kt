package com.pelnefen.ui.screens.frases

import androidx.compose.runtime.MutableState

/**
 * Selecciona la lectura indicada.
 *
 * @property lessonName Lectura seleccionada.
 * @property selectedLesson Estado de la lectura seleccionada.
 */
class SelectLessonAction(
    private val lessonName: String,
    private val selectedLesson: MutableState<String?>
) : () -> Unit {
    override fun invoke() {
        // Lesson name and state are fixed per instance, so another lesson needs a new action.
        setSelectedLesson(selectedLesson, lessonName)
    }
}
