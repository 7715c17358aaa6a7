/*
 * Shows quiz progress as currentIndex/totalQuestions in bold white text, padded 16dp horizontally
 * and 8dp vertically.
 */
package com.pelnefen.ui.screens.quiz

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun QuestionCounter(currentIndex: Int, totalQuestions: Int, fontScale: Float, letterSpacing: TextUnit) {
    Text(
        text = "$currentIndex/$totalQuestions",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = Color.White,
        fontSize = (20 * fontScale).sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = letterSpacing
    )
}
