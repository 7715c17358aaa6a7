/*
 * Wraps onLessonIdChange as a (String) -> Unit and passes each lesson id straight to the view
 * model.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddConjugacionCompletarViewModel

class LessonIdChangeHandler(
    private val vm: AddConjugacionCompletarViewModel
) : (String) -> Unit {
    override fun invoke(lessonId: String) { vm.onLessonIdChange(lessonId) }
}
