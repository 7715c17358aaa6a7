/*
 * Callable answer-change handler that forwards each entered string to the view model's
 * onUserAnswerChange.
 */
package com.pelnefen

import com.pelnefen.viewmodel.ConjugacionCompletarViewModel

class ConjugacionAnswerChange(private val viewModel: ConjugacionCompletarViewModel) : (String) -> Unit {
    override fun invoke(answer: String) {
        viewModel.onUserAnswerChange(answer)
    }
}
