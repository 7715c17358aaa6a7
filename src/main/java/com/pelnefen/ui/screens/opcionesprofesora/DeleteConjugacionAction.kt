/*
 * Zero-argument click action that passes only the stored conjugation's id to the delete callback.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import com.pelnefen.model.Conjugacion

internal class DeleteConjugacionAction(
    private val onDeleteClick: (String) -> Unit,
    private val item: Conjugacion
) : () -> Unit {
    override fun invoke() {
        onDeleteClick(item.id)
    }
}
