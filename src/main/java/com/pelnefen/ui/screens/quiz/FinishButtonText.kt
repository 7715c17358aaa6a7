/*
 * Renders the Spanish confirm-finish label for a button row at 16sp times fontScale, so 1.5 gives
 * 24sp.
 */
package com.pelnefen.ui.screens.quiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.FinishButtonText(fontScale: Float) {
    Text("S\u00ed, terminar", fontSize = (16 * fontScale).sp)
}
