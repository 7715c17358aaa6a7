/*
 * Lays out two sample PelneFenTopBar instances in a column, an inner screen with the back arrow
 * and a main screen without it, with a spacer between them. Only the back, read-screen and home
 * callbacks are passed, so every other PelneFenTopBar parameter keeps its default.
 */
package com.pelnefen.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object PelneFenTopBarPreviewBars {
    /**
     * Reached from PelneFenTopBarPreview by way of PelneFenTopBarContents.previewBars.
     */
    @Composable
    operator fun invoke() {
        // Stacks both bar variants, with and without the back arrow; every callback is empty, so
        // taps do nothing.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 1. Barra con flecha atrás
            PelneFenTopBar(
                title = "Pantalla Interna",
                showBackArrow = true,
                onBackClick = {}, // Acción vacía
                onTtsClick = {}, // Acción vacía
                onHomeClick = {} // Acción vacía
            )

            // Padding of 16.dp on each side gives the spacer 32.dp of height between the bars.
            Spacer(modifier = Modifier.padding(16.dp))

            // 2. Barra Home
            PelneFenTopBar(
                title = "Pantalla Principal",
                showBackArrow = false,
                onBackClick = {},
                onTtsClick = {},
                onHomeClick = {}
            )
        }
    }
}
