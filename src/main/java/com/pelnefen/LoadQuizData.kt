/*
 * Loads the quiz for the current class code, then the coins only when a username is set.
 */
package com.pelnefen

import androidx.compose.runtime.MutableState
import com.pelnefen.viewmodel.QuizViewModel

suspend fun loadQuizData(
    vm: QuizViewModel,
    currentClassCode: MutableState<String>,
    currentUsername: MutableState<String>
) {
    vm.loadQuiz(currentClassCode.value)
    if (currentUsername.value.isNotEmpty()) {
        vm.loadCoins(currentUsername.value)
    }
}
