/*
 * Renders the Spanish cancel label for a button row at 16sp times fontScale, so 1.25 gives 20sp.
 */
package com.pelnefen.ui.screens.quiz

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

@Composable
fun RowScope.CancelButtonText(fontScale: Float) {
    Text("Cancelar", fontSize = (16 * fontScale).sp)
}
