package com.pelnefen

import androidx.compose.runtime.MutableState
import com.pelnefen.viewmodel.QuizViewModel

// Without lessons, starts the quiz over all content once
internal suspend fun quizLessonEffect(
    lessons: List<String>,
    viewModel: QuizViewModel,
    selectedLessonId: MutableState<String?>,
){
    // Runs only while no lesson is chosen; setting the id afterwards makes later runs skip this.
    // [lessons] may predate a load that has just finished, so the loaded list is checked as well.
    if (lessons.isEmpty() && viewModel.fullQuizList.isNotEmpty() && viewModel.fullQuizList.all { it.lessonId.isBlank() } && selectedLessonId.value == null) {
        viewModel.startQuizWithAllContent()
        selectedLessonId.value = "ALL_CONTENT"
    }
}
