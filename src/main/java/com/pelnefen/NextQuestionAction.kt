/*
 * Zero-argument callback that calls the view model's nextQuestion on each invocation.
 */
package com.pelnefen

import com.pelnefen.viewmodel.ConjugacionCompletarViewModel

class NextQuestionAction(private val viewModel: ConjugacionCompletarViewModel) : () -> Unit {
    override fun invoke() { viewModel.nextQuestion() }
}
