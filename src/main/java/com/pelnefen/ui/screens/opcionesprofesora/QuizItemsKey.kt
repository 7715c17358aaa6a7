/*
 * Maps a lazy-list index to the key of the quiz at that index.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import com.pelnefen.model.Quiz

class QuizItemsKey(
    private val key: (Quiz) -> Any,
    private val items: List<Quiz>
) : (Int) -> Any {
    override fun invoke(indexInList: Int) = key.invoke(items[indexInList])
}
