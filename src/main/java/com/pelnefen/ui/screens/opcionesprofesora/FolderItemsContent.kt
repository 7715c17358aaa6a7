/*
 * Renders the lesson folder row at an index of a lazy list, looking the lesson up in the grouped
 * quizzes and passing its quiz count and visibility to a folder card.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.pelnefen.model.Quiz

class FolderItemsContent(
    private val items: List<String>,
    private val groupedQuizzes: Map<String, List<Quiz>>,
    private val onToggleLessonVisibility: (String, Boolean) -> Unit,
    private val selectedLesson: MutableState<String?>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val lesson = items[index]
        val quizzes = groupedQuizzes[lesson] ?: emptyList()
        // Visible if any quiz is; a lesson absent from the map reads as hidden.
        val isLessonVisible = quizzes.any { it.isVisible }
        QuizFolderCard(
            lessonName = lesson,
            quizCount = quizzes.size,
            isVisible = isLessonVisible,
            onClick = { selectedLesson.value = lesson },
            onToggleVisibility = { onToggleLessonVisibility(lesson, !isLessonVisible) }
        )
    }

}
