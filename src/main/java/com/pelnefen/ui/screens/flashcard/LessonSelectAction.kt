package com.pelnefen.ui.screens.flashcard

import androidx.compose.runtime.MutableState

internal class LessonSelectAction(
    private val lessonName: String,
    private val selectedLessonId: MutableState<String?>,
    private val currentIndex: MutableState<Int>
) : () -> Unit {
    override fun invoke() {
        selectedLessonId.value = lessonName
        // Reset to the first card, so a newly picked lesson never opens partway through.
        currentIndex.value = 0
    }
}
