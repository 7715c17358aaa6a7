/*
 * Draws the eye icon of a quiz folder card as a composable function value: an open eye in the
 * theme's primary color when visible, a crossed eye in gray otherwise.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class QuizFolderCardVisibilityIcon(
    private val isVisible: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            imageVector = if (isVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff,
            contentDescription = "Visibilidad",
            tint = if (isVisible) MaterialTheme.colorScheme.primary else Color.Gray
        )
    }

}
