/*
 * Draws the top bar's read-screen icon, the Material RecordVoiceOver glyph announced as "Leer
 * pantalla", through a composable invoke operator that PelneFenTopBarContents.readScreenIcon
 * calls.
 */
package com.pelnefen.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RecordVoiceOver
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object PelneFenTopBarReadScreenIcon {
    @Composable
    operator fun invoke() {
        // Unlike the other icons, tint is a fully opaque ARGB literal rather than Color.White.
        Icon(
            imageVector = Icons.Default.RecordVoiceOver,
            contentDescription = "Leer pantalla",
            tint = Color(0xFFFFD700)
        )
    }
}
