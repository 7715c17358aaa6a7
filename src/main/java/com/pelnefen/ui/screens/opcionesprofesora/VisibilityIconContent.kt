/*
 * Draws the Visibility icon when visible and VisibilityOff otherwise, tinted with the theme's
 * primary color when visible and gray when hidden; the content description stays the same in both
 * states.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun VisibilityIconContent(isVisible: Boolean) {
    Icon(
        imageVector = if (isVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff,
        contentDescription = "Visibilidad",
        tint = if (isVisible) MaterialTheme.colorScheme.primary else Color.Gray
    )
}
