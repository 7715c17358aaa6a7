/*
 * A singleton holding the icon and label lambdas that ListConjugacionScreen and ItemCard pass as
 * content slots. It matches the write-in list's object, except that its edit and delete icons have
 * no content description; the back icon still says Volver.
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

// Lambdas componibles sin estado compartidas por ListConjugacionScreen
object ListConjugacionIcons {
    /**
     * Same instance reuse as the sibling objects. These icons are visually identical but pass null
     * descriptions.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Volver")
    }

    /**
     * Callable only inside a RowScope, such as a button's content slot.
     */
    internal val volverLabel: @Composable RowScope.() -> Unit = {
        Text("Volver")
    }

    /**
     * A null description makes screen readers skip this icon, so the enclosing control must supply
     * its own label.
     */
    internal val editIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Edit,
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * It has the same red tint and 20.dp size as the edit icon beside it. With a null description,
     * the IconButton in ItemCard gets no spoken label from this icon.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            Icons.Default.Delete,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = Color.Red
        )
    }
}
