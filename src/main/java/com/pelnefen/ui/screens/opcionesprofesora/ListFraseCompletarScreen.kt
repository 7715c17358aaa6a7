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
/**
 * Top-level vals are built once and keep one identity, so Compose can skip these slots. Being
 * private, they never clash with same-named vals in sibling files.
 */
private val lambda2: @Composable () -> Unit = {
    Icon(Icons.Default.Edit, contentDescription = null)
}
private val lambda3: @Composable () -> Unit = {
    Icon(Icons.Default.Delete, contentDescription = null, tint = Color.Red)
}
/**
 * The RowScope receiver fits the content slot of Material3 buttons.
 */
private val lambda4: @Composable RowScope.() -> Unit = {
    Text("Volver")
}
