/*
 * Adapts an AddConjugacionViewModel receiver into a one-argument String function that forwards
 * each value to onOption3Change.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddConjugacionViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class Option3ChangeReference(receiver: Any?) : FunctionReferenceImpl(
    1, receiver, com.pelnefen.viewmodel.AddConjugacionViewModel::class.java,
    "onOption3Change", "onOption3Change(Ljava/lang/String;)V", 0),
    Function1<String, Any?> {
    /**
     * A receiver of another type throws ClassCastException here.
     */
    override fun invoke(option: String) {
        (receiver as AddConjugacionViewModel).onOption3Change(option)
    }
}
