package com.pelnefen.ui.screens.frases

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Muestra un icono de visibilidad indicando si la lectura está visible o no.
 *
 * @property isVisible Indica si la carpeta tiene al menos una tarjeta visible.
 */
class LessonFolderCardVisibilityIcon(private val isVisible: Boolean) {
    @Composable
    operator fun invoke() {
        // isVisible is fixed when the instance is built, so a change in visibility needs a new
        // instance.
        val icon = if (isVisible) Icons.Default.Visibility else Icons.Default.VisibilityOff
        // Visible lessons take the theme's primary color, while hidden ones use a fixed gray that
        // ignores the scheme.
        val tint = if (isVisible) MaterialTheme.colorScheme.primary else Color.Gray
        Icon(icon, contentDescription = "Visibilidad", tint = tint)
    }
}
