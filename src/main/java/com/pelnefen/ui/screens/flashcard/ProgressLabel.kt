/*
 * Shows a one-based position counter over a card list, in bold white text whose size scales with
 * fontScale.
 */
package com.pelnefen.ui.screens.flashcard

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.model.Flashcard

private class ProgressLabel(
    private val gameCards: List<Flashcard>,
    private val fontScale: Float,
    private val currentIndex: MutableState<Int>
) {
    @Composable
    fun Content() {
        // Reading currentIndex.value here makes the text recompose whenever the shared index
        // changes; index 2 of 10 cards shows 3/10, and fontScale 1.5 gives 30sp.
        Text(
            text = "${currentIndex.value + 1}/${gameCards.size}",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = Color.White,
            fontSize = (20 * fontScale).sp,
            fontWeight = FontWeight.Bold
        )
    }
}
