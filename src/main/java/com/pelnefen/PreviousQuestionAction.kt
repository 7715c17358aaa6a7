/*
 * Zero-argument callback that calls the view model's previousQuestion on each invocation.
 */
package com.pelnefen

import com.pelnefen.viewmodel.ConjugacionCompletarViewModel

class PreviousQuestionAction(private val viewModel: ConjugacionCompletarViewModel) : () -> Unit {
    override fun invoke() { viewModel.previousQuestion() }
}
