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
    if (lessons.isEmpty() && viewModel.fullQuizList.isNotEmpty() && selectedLessonId.value == null) {
        viewModel.startQuizWithAllContent()
        selectedLessonId.value = "ALL_CONTENT"
    }
}
