package com.pelnefen

import com.pelnefen.viewmodel.AddFraseCompletarViewModel

/** Wraps onQuestionChange(String) so it can be passed where (String) -> Unit is expected. */
private class OnQuestionChangeReference(private val vm: AddFraseCompletarViewModel) : Function1<String, Unit> {
    /**
     * Each call passes its argument straight to the captured view model.
     */
    override fun invoke(question: String) = vm.onQuestionChange(question)
}
