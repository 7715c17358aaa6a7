/*
 * Falls back to all-content phrase practice when no lessons exist, phrases have loaded and nothing
 * is selected yet.
 */
package com.pelnefen

import androidx.compose.runtime.MutableState
import com.pelnefen.viewmodel.FraseViewModel

// Without lessons, starts the phrases over all content once
internal suspend fun fraseLessonEffect(
    lessons: List<String>,
    viewModel: FraseViewModel,
    selectedLessonId: MutableState<String?>,
){
    if (lessons.isEmpty() && viewModel.getFullFraseList().isNotEmpty() && selectedLessonId.value == null) {
        viewModel.startFraseWithAllContent()
        // A non-null id blocks later runs.
        selectedLessonId.value = "ALL_CONTENT"
    }
}
