/*
 * Content-type function that ignores its conjugation and always returns null.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import com.pelnefen.model.Conjugacion

object ConjugacionsNullContentType : (Conjugacion) -> Nothing? {
    override fun invoke(item: Conjugacion): Nothing? = null
}
