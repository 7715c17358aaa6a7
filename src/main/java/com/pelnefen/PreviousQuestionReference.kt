package com.pelnefen

import com.pelnefen.viewmodel.FraseCompletarGameViewModel

/** Wraps previousQuestion() so it can be passed where () -> Unit is expected. */
internal class PreviousQuestionReference(private val vm: FraseCompletarGameViewModel) : Function0<Unit> {
    /**
     * Every call forwards to the same view model captured at construction.
     */
    override fun invoke() = vm.previousQuestion()
}
