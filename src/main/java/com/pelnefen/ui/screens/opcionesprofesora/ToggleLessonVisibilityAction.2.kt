package com.pelnefen.ui.screens.opcionesprofesora

internal class ToggleLessonVisibilityAction(
    private val onToggleLessonVisibility: (String, Boolean) -> Unit,
    private val lesson: String,
    private val isVisible: Boolean
) : () -> Unit {
    /**
     * Sends the inverse of the captured state, i.e. the requested new visibility.
     */
    override fun invoke() {
        onToggleLessonVisibility(lesson, !isVisible)
    }
}
