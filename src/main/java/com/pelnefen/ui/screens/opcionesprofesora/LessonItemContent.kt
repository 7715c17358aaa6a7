/*
 * Renders one lesson folder of a lazy list: invoke takes the lesson name at the index, looks up
 * its conjugations in grouped, and passes name, count and combined visibility to
 * ConjugacionFolderCard. The click action receives the shared selectedLesson state, and the toggle
 * action receives the lesson's current visibility.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.pelnefen.model.Conjugacion

class LessonItemContent(
    private val items: List<String>,
    private val grouped: Map<String, List<Conjugacion>>,
    private val onToggleLessonVisibility: (String, Boolean) -> Unit,
    private val selectedLesson: MutableState<String?>
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val lesson = items[index]
        // A lesson with no entry in grouped gets an empty list, so its count is 0 and it shows as
        // not visible.
        val conjugaciones = grouped[lesson].orEmpty()
        // A lesson is shown as visible when at least one of its conjugations is visible
        val anyVisible = conjugaciones.any { it.isVisible }

        ConjugacionFolderCard(
            name = lesson,
            count = conjugaciones.size,
            isVisible = anyVisible,
            onClick = remember(lesson) { SelectLessonAction(lesson, selectedLesson) },
            onVisibilityToggle = remember(
                onToggleLessonVisibility,
                lesson,
                anyVisible
            ) { ToggleLessonVisibilityAction(onToggleLessonVisibility, lesson, anyVisible) }
        )
    }
}
