/*
 * Renders the quiz row at an index of a lazy list as a quiz card, passing the whole quiz to the
 * edit callback and only its id to the delete callback.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.pelnefen.model.Quiz

class QuizItemsContent(
    private val items: List<Quiz>,
    private val onEditClick: (Quiz) -> Unit,
    private val onDeleteClick: (String) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val quiz = items[index]
        QuizItemCard(
            quiz = quiz,
            onEditClick = { onEditClick(quiz) },
            onDeleteClick = { onDeleteClick(quiz.id) }
        )
    }

}
