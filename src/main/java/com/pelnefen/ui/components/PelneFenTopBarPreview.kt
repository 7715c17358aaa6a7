/*
 * Renders the top bar preview: a dark gray Surface holding the two sample bars from
 * PelneFenTopBarContents.previewBars.
 */
package com.pelnefen.ui.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object PelneFenTopBarPreview {
    @Composable
    operator fun invoke() {
        // Dark gray backdrop behind the two preview bars.
        Surface(color = Color.DarkGray) {
            PelneFenTopBarContents.previewBars()
        }
    }
}
