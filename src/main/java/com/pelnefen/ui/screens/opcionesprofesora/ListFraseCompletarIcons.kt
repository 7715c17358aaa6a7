/*
 * Keeps three icon composables as stored lambda values rather than functions, so every use of one
 * gets the same lambda object.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Lambdas componibles sin estado compartidas por ListFraseCompletarScreen
object ListFraseCompletarIcons {
    /**
     * The only icon here with a content description, so accessibility services can announce it.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Volver")
    }

    /**
     * A null description makes the icon decorative for accessibility.
     */
    internal val editIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Edit, contentDescription = null)
    }

    /**
     * The fixed red tint replaces the icon's default content colour.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Delete, contentDescription = null, tint = Color.Red)
    }
}
