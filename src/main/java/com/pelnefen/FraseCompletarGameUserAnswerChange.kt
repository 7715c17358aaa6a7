/*
 * Wraps onUserAnswerChange as a (String) -> Unit value, passing each new answer text straight to
 * the view model.
 */
package com.pelnefen

import com.pelnefen.viewmodel.FraseCompletarGameViewModel

internal class FraseCompletarGameUserAnswerChange(
    private val viewModel: FraseCompletarGameViewModel
) : (String) -> Unit {
    override fun invoke(value: String) {
        viewModel.onUserAnswerChange(value)
    }
}
