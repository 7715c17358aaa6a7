/*
 * Wraps onQuestionChange as a (String) -> Unit so the question text reaches the view model
 * unchanged.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddConjugacionCompletarViewModel

class QuestionChangeHandler(
    private val vm: AddConjugacionCompletarViewModel
) : (String) -> Unit {
    override fun invoke(question: String) { vm.onQuestionChange(question) }
}
