/*
 * Supplies the house icon for the top bar's go-home action through a composable invoke operator,
 * which PelneFenTopBarContents.homeIcon wraps in a shared lambda.
 */
package com.pelnefen.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Acción: Ir al Inicio
internal object PelneFenTopBarHomeIcon {
    @Composable
    operator fun invoke() {
        // Accessibility services announce this icon as "Inicio"; tinted white like the back icon.
        Icon(
            imageVector = Icons.Default.Home,
            contentDescription = "Inicio",
            tint = Color.White
        )
    }
}
