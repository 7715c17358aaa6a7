/*
 * Renders the item card at the given index, with edit and delete wired through action objects.
 * These are remembered per callback and item, so recompositions reuse the same instances until the
 * callback or the item changes.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.pelnefen.model.ConjugacionCompletar

@Composable
fun LazyItemScope.ItemsContent(
    index: Int,
    items: List<ConjugacionCompletar>,
    onEdit: (ConjugacionCompletar) -> Unit,
    onDelete: (String) -> Unit,
) {
    val conjugacion = items[index]
    val editItemAction = remember(onEdit, conjugacion) {
        EditItemAction(onEdit, conjugacion)
    }
    val deleteItemAction = remember(onDelete, conjugacion) {
        DeleteItemAction(onDelete, conjugacion)
    }
    ConjugacionItemCard(
        item = conjugacion,
        onEdit = editItemAction,
        onDelete = deleteItemAction
    )
}
