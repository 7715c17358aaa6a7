/*
 * Renders one lesson folder card. The index picks a lesson name, the map supplies that lesson's
 * items, and remembered action objects handle the card's click and its visibility toggle. Clicking
 * stores the lesson name in the shared selectedLesson state.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.pelnefen.model.ConjugacionCompletar

// A lesson folder counts as visible when at least one of its items is visible.
@Composable
fun LazyItemScope.GroupedItemsContent(
    index: Int,
    items: List<String>,
    grouped: Map<String, List<ConjugacionCompletar>>,
    onToggleLessonVisibility: (String, Boolean) -> Unit,
    selectedLesson: MutableState<String?>,
) {
    val leccion = items[index]
    // A lesson absent from the map gives an empty list, so the card shows a count of 0 and not
    // visible.
    val items = grouped[leccion].orEmpty()
    val algunaVisible = items.any { it.isVisible }

    val selectLessonAction = remember(leccion) {
        SelectLessonAction(leccion, selectedLesson)
    }
    // Keyed on algunaVisible because the action captures that flag; a stale action would keep
    // sending the old inverse.
    val toggleLessonVisibilityAction =
        remember(onToggleLessonVisibility, leccion, algunaVisible) {
            ToggleLessonVisibilityAction(onToggleLessonVisibility, leccion, algunaVisible)
        }
    ConjugacionFolderCard(
        name = leccion,
        count = items.size,
        isVisible = algunaVisible,
        onClick = selectLessonAction,
        onVisibilityToggle = toggleLessonVisibilityAction
    )
}
