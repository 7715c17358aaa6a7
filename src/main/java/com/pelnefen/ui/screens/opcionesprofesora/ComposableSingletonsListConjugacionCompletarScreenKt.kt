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
object ComposableSingletonsListConjugacionCompletarScreenKt {
    /**
     * Kept as vals in an object, so every recomposition reuses one lambda instance instead of
     * allocating a new one.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = "Volver")
    }

    /**
     * The RowScope receiver means this only fits a row-scoped content slot, such as a button's
     * content.
     */
    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text("Volver")
    }

    internal val lambda_3: @Composable () -> Unit = {
        Icon(
            Icons.Default.Edit,
            contentDescription = "Editar",
            modifier = Modifier.size(20.dp)
        )
    }

    /**
     * The red tint marks the destructive action, and the 20.dp size matches the edit icon.
     */
    internal val lambda_4: @Composable () -> Unit = {
        Icon(
            Icons.Default.Delete,
            contentDescription = "Borrar",
            modifier = Modifier.size(20.dp),
            tint = Color.Red
        )
    }
}
