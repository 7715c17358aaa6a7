/*
 * Adapts an AddConjugacionViewModel receiver into a one-argument String function that forwards
 * each value to onQuestionChange.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddConjugacionViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class QuestionChangeReference(receiver: Any?) : FunctionReferenceImpl(
    1, receiver, com.pelnefen.viewmodel.AddConjugacionViewModel::class.java,
    "onQuestionChange", "onQuestionChange(Ljava/lang/String;)V", 0),
    Function1<String, Any?> {
    /**
     * A receiver of another type throws ClassCastException here.
     */
    override fun invoke(question: String) {
        (receiver as AddConjugacionViewModel).onQuestionChange(question)
    }
}
