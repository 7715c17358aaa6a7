/*
 * Maps a lazy-list index to the content type of the quiz at that index.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import com.pelnefen.model.Quiz

class QuizItemsContentType(
    private val contentType: (Quiz) -> Any?,
    private val items: List<Quiz>
) : (Int) -> Any? {
    override fun invoke(indexInList: Int) = contentType.invoke(items[indexInList])
}
