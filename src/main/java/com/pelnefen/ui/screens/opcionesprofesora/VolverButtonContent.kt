/*
 * Supplies button content that shows only the text label "Volver".
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver matches the content slot type of Material3 buttons.
 */
internal val volverButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = "Volver")
}
