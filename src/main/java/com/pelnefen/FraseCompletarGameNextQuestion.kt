/*
 * Wraps the view model's nextQuestion call as a () -> Unit function value.
 */
package com.pelnefen

import com.pelnefen.viewmodel.FraseCompletarGameViewModel

internal class FraseCompletarGameNextQuestion(
    private val viewModel: FraseCompletarGameViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.nextQuestion()
    }
}
