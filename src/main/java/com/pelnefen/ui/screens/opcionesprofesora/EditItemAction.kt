/*
 * Binds an edit callback to one item; invoking it hands over the whole item, not just its id.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import com.pelnefen.model.ConjugacionCompletar

internal class EditItemAction(
    private val onEdit: (ConjugacionCompletar) -> Unit,
    private val item: ConjugacionCompletar,
) : () -> Unit {
    override fun invoke() = onEdit(item)
}
