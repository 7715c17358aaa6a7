/*
 * Holds the icon and label content lambdas for the write-in conjugation list as fields of a
 * singleton, so each one is created once. The back, edit and delete icons carry the descriptions
 * Volver, Editar and Borrar. Screen readers can therefore name the buttons that host them.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Lambdas componibles sin estado compartidas por ListConjugacionCompletarScreen
object ListConjugacionCompletarIcons {
    /**
     * Kept as vals in an object, so every recomposition reuses one lambda instance instead of
     * allocating a new one.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Volver")
    }

    /**
     * The RowScope receiver means this only fits a row-scoped content slot, such as a button's
     * content.
     */
    internal val volverLabel: @Composable RowScope.() -> Unit = {
        Text("Volver")
    }

    /**
     * At 20.dp it is smaller than the 24.dp default icon size, so edit and delete sit compactly
     * side by side.
     */
    internal val editIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Edit,
            contentDescription = "Editar",
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * The red tint marks the destructive action, and the 20.dp size matches the edit icon.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Delete,
            contentDescription = "Borrar",
            modifier = Modifier.size(20.dp),
            tint = Color.Red
        )
    }
}
