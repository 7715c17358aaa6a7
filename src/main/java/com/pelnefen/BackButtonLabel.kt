/*
 * Shows the fixed text "Volver" on the back button. The RowScope receiver means it can only be
 * called inside row content.
 */
package com.pelnefen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Etiqueta del botón Volver.
 */
@Composable
fun RowScope.BackButtonLabel() {
    Text("Volver")
}
