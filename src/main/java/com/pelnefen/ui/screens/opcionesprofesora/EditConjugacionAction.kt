/*
 * Zero-argument click action that passes the whole stored conjugation to the edit callback.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import com.pelnefen.model.Conjugacion

internal class EditConjugacionAction(
    private val onEditClick: (Conjugacion) -> Unit,
    private val item: Conjugacion
) : () -> Unit {
    override fun invoke() {
        onEditClick(item)
    }
}
