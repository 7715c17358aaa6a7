/*
 * Draws a lesson's name as bold purple 24sp text.
 */
package com.pelnefen.ui.screens.flashcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.theme.PelneFenPurple

internal class LessonButtonLabel(private val lessonName: String) {
    /**
     * This is a RowScope extension, so callers run it with with(LessonButtonLabel(name)) {
     * Content() } inside a Button's row content.
     */
    @Composable
    fun RowScope.Content() {
        Text(
            text = lessonName,
            color = PelneFenPurple,
            fontWeight = FontWeight.Bold,
            fontSize = 24.sp
        )
    }
}
