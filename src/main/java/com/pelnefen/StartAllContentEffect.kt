package com.pelnefen

import androidx.compose.runtime.MutableState

import com.pelnefen.viewmodel.ConjugacionCompletarViewModel

/**
 * Starts the game with all content when there are no lessons, the full list has items
 * and no lesson has been selected yet.
 */
class StartAllContentEffect(
    private val lessons: List<String>,
    private val vm: ConjugacionCompletarViewModel,
    private val selectedLessonId: MutableState<String?>
) {
    /**
     * Setting the marker below makes the null check fail on later calls, so the full-content game
     * starts only once.
     */
    suspend fun invoke() {
        if (lessons.isEmpty() && vm.fullList.isNotEmpty()) {
            if (selectedLessonId.value == null) {
                vm.startGameWithAllContent()
                selectedLessonId.value = "ALL_CONTENT"
            }
        }
    }
}
