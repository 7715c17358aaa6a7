package com.pelnefen.ui.screens.opcionesprofesora

internal class ToggleLessonVisibilityAction(
    private val onToggleLessonVisibility: (String, Boolean) -> Unit,
    private val lessonName: String,
    private val isVisible: Boolean,
) : () -> Unit {
    /**
     * Sends the inverse of the captured state, i.e. the requested new visibility. It is the state
     * captured at creation, so it must be rebuilt when visibility changes.
     */
    override fun invoke() = onToggleLessonVisibility(lessonName, !isVisible)
}
