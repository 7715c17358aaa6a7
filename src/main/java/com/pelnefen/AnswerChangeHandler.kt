/*
 * Adapts the view model's onAnswerChange to a (String) -> Unit and passes each answer on
 * unchanged.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddConjugacionCompletarViewModel

class AnswerChangeHandler(
    private val vm: AddConjugacionCompletarViewModel
) : (String) -> Unit {
    override fun invoke(answer: String) { vm.onAnswerChange(answer) }
}
