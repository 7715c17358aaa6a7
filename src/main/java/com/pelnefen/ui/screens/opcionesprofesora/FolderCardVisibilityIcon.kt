/*
 * Composable icon for the visibility flag fixed at construction: the Visibility icon tinted with
 * the theme's primary colour when true, the VisibilityOff icon in gray when false.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class FolderCardVisibilityIcon(
    private val isVisible: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = if (isVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff,
            contentDescription = null,
            tint = if (isVisible) MaterialTheme.colorScheme.primary else Color.Gray
        )
    }
}
