/*
 * Suspending wrapper that loads one class code's quizzes through the given view model.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddQuizViewModel

internal suspend fun loadQuizzesEffect(vm: AddQuizViewModel, classCode: String) {
    vm.loadQuizzesByClassCode(classCode)
}
