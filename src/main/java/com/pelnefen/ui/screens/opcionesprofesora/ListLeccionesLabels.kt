/*
 * Small shared composable pieces for the lesson list screens: icons held in top-level lambda
 * values and two text labels visible across the module.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Cachear
private val nuevaLeccionIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Add, contentDescription = "Nueva Lecci\u00f3n", tint = Color.White)
}
private val deleteIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Delete, contentDescription = "Borrar", tint = Color.Red)
}
/**
 * Declared on RowScope so it can be called directly inside a Button's content or any other
 * RowScope block.
 */
@Composable
internal fun RowScope.ListLeccionesBackLabel() {
    Text("Volver")
}
/**
 * Same RowScope pattern as the back label, for the create action.
 */
@Composable
internal fun RowScope.NuevaLeccionLabel() {
    Text("Crear")
}
private val cancelarLabel: @Composable RowScope.() -> Unit = {
    Text("Cancelar")
}
