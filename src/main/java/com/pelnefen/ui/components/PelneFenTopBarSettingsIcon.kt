/*
 * Supplies the gear icon for the top bar's settings action through a composable invoke operator,
 * which PelneFenTopBarContents.settingsIcon wraps in a shared lambda.
 */
package com.pelnefen.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object PelneFenTopBarSettingsIcon {
    @Composable
    operator fun invoke() {
        // Settings icon, announced as "Ajustes"; white tint, same as the back and home icons.
        Icon(
            imageVector = Icons.Default.Settings,
            contentDescription = "Ajustes",
            tint = Color.White
        )
    }
}
