package com.pelnefen.ui.screens.flashcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * One row of the lesson list: a white button labelled with the lesson at [Content]'s index.
 */
internal class LessonItem(
    private val items: List<*>,
    private val onLessonSelected: (String) -> Unit
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Each item must be a lesson name. Any item that is not a String throws ClassCastException
        // here.
        val lessonName = items[index] as String
        // Keyed on lessonName, so the click handler is only rebuilt when this slot shows a
        // different lesson; onLessonSelected must therefore stay the same across recompositions.
        val action = remember(lessonName) {
            LessonSelectAction(lessonName, onLessonSelected)
        }
        Button(
            onClick = action,
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.White.copy(alpha = 0.9f)
            ),
            elevation = ButtonDefaults.buttonElevation(
                defaultElevation = 8.dp
            ),
        ) {
            with(LessonButtonLabel(lessonName)) { Content() }
        }
    }
}
