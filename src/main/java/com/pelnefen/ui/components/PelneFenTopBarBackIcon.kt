/*
 * Draws the top bar's back arrow, white and announced as "Volver", through an object whose
 * composable invoke operator lets callers write PelneFenTopBarBackIcon() like a function.
 */
package com.pelnefen.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object PelneFenTopBarBackIcon {
    @Composable
    operator fun invoke() {
        // Accessibility services announce this icon as "Volver"; white tint matches the home and
        // settings icons.
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Volver",
            tint = Color.White
        )
    }
}
