/*
 * Selects all content as a fallback when no lessons are available.
 */
package com.pelnefen

import androidx.compose.runtime.MutableState
import com.pelnefen.viewmodel.ConjugacionViewModel

suspend fun ensureAllContentSelected(
    lessons: List<String>,
    vm: ConjugacionViewModel,
    selectedLessonId: MutableState<String?>
) {
    // Requires loaded content and no selection; once the id is set, later calls do nothing.
    if (lessons.isEmpty() && vm.getFullConjugacionList().isNotEmpty() && selectedLessonId.value == null) {
        vm.startConjugacionWithAllContent()
        selectedLessonId.value = "ALL_CONTENT"
    }
}
