/*
 * Holds reusable Compose content for the flashcard screen's buttons as stored lambdas, so callers
 * pass the same value instead of building the layout inline. The three RowScope lambdas fit a
 * Material button's row content slot, laying out icon, 8dp spacer and label side by side. The
 * speaker icon has no receiver, so it fits any plain composable slot.
 */
package com.pelnefen.ui.screens.flashcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The arrow icons have a null content description because the text beside them already labels the
 * button. The speaker icon has no text beside it, so it carries its own description.
 */
internal object FlashcardButtonContents {

    // Content of the "previous" button
    internal val previousButtonContent: @Composable RowScope.() -> Unit = {
        Icon(Icons.Default.ArrowBack, contentDescription = null)
        Spacer(Modifier.width(8.dp))
        Text("Anterior")
    }

    // Content of the "next" button
    internal val nextButtonContent: @Composable RowScope.() -> Unit = {
        Text("Siguiente")
        Spacer(Modifier.width(8.dp))
        Icon(Icons.Default.ArrowForward, contentDescription = null)
    }

    // Content of the "back" button
    internal val backButtonContent: @Composable RowScope.() -> Unit = {
        Text("Volver")
    }

    // Speaker icon for listening to the card
    internal val speakerIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.VolumeUp, "Escuchar", Modifier.size(32.dp), tint = Color.White)
    }
}
