/*
 * Wraps a delete callback with one item, so invoking it passes only that item's id.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import com.pelnefen.model.ConjugacionCompletar

internal class DeleteItemAction(
    private val onDelete: (String) -> Unit,
    private val item: ConjugacionCompletar,
) : () -> Unit {
    override fun invoke() = onDelete(item.id)
}
