/*
 * Wraps an AddConjugacionViewModel receiver as a zero-argument function whose invoke calls
 * clearMessage, casting the receiver each time.
 */
package com.pelnefen

import com.pelnefen.viewmodel.AddConjugacionViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class ClearMessageReference(receiver: Any?) : FunctionReferenceImpl(
    0, receiver, AddConjugacionViewModel::class.java,
    "clearMessage", "clearMessage()V", 0),
    Function0<Any?> {
    override fun invoke() {
        (receiver as AddConjugacionViewModel).clearMessage()
    }
}
