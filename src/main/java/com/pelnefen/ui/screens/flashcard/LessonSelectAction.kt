package com.pelnefen.ui.screens.flashcard

/**
 * Click handler of one lesson button: reports its lesson to the picker's caller.
 */
internal class LessonSelectAction(
    private val lessonName: String,
    private val onLessonSelected: (String) -> Unit
) : () -> Unit {
    override fun invoke() {
        onLessonSelected(lessonName)
    }
}
