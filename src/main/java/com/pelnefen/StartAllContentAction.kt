/*
 * Starts the game with all content only when there are no lessons, vm.fullList has items and no
 * lesson is selected.
 */
package com.pelnefen

import androidx.compose.runtime.MutableState

import com.pelnefen.viewmodel.FraseCompletarGameViewModel

private class StartAllContentAction(
    private val lessons: List<String>,
    private val vm: FraseCompletarGameViewModel,
    private val selectedLessonIdState: MutableState<String?>
) : suspend () -> Unit {

    override suspend fun invoke() {
        if (lessons.isEmpty() && vm.fullList.isNotEmpty() && selectedLessonIdState.value == null) {
            vm.startGameWithAllContent()
            // Because the selection is now set, later runs fail the null check and skip.
            selectedLessonIdState.value = "ALL_CONTENT"
        }
    }
}
