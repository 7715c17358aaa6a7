package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Cachear
private val lambda1: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = "Volver")
}
private val lambda2: @Composable () -> Unit = {
    Icon(Icons.Default.Edit, contentDescription = null)
}
/**
 * A null contentDescription marks the icon decorative, so screen readers skip it.
 */
private val lambda3: @Composable () -> Unit = {
    Icon(Icons.Default.Delete, contentDescription = null, tint = Color.Red)
}
/**
 * The RowScope receiver matches Material3 button content, so this passes in directly without
 * wrapping.
 */
private val lambda4: @Composable RowScope.() -> Unit = {
    Text("Volver")
}
