/*
 * Renders one conjugation row of a lazy list: invoke reads the item at the index, hands its
 * question, answer and visibility to ItemCard, and wraps the two callbacks in edit and delete
 * actions.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.pelnefen.model.Conjugacion

class ConjugacionItemContent(
    private val items: List<Conjugacion>,
    private val onEditClick: (Conjugacion) -> Unit,
    private val onDeleteClick: (String) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val conjugacion = items[index]

        ItemCard(
            title = conjugacion.question,
            subtitle = "R: ${conjugacion.correctAnswer}",
            isVisible = conjugacion.isVisible,
            onEditClick = remember(
                onEditClick,
                conjugacion
            ) { EditConjugacionAction(onEditClick, conjugacion) },
            onDeleteClick = remember(
                onDeleteClick,
                conjugacion
            ) { DeleteConjugacionAction(onDeleteClick, conjugacion) }
        )
    }
}
