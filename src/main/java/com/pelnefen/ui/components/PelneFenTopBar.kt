/*
 * Lays out a single row: a back arrow or a spacer, a title taking the remaining width, then the
 * optional read-aloud button and the home and settings buttons, each wired straight to its
 * callback. The icon contents come from PelneFenTopBarContents.
 */
package com.pelnefen.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Barra superior común: flecha atrás (opcional), título, leer pantalla (solo con la lectura en voz
 * alta activa), inicio y ajustes. Transparent, with white text, so it sits on the screen's
 * gradient.
 */
@Composable
fun PelneFenTopBar(
    title: String,
    showBackArrow: Boolean,
    onBackClick: () -> Unit,
    onHomeClick: () -> Unit,
    onSettingsClick: () -> Unit = {},
    isTtsEnabled: Boolean = true,
    onTtsClick: () -> Unit = {}
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showBackArrow) {
            IconButton(onClick = onBackClick, content = PelneFenTopBarContents.backIcon)
        } else {
            // Keeps the title where it would be with the arrow.
            Spacer(modifier = Modifier.size(12.dp))
        }
        // weight(1f) gives the title whatever width the buttons leave, and one line with an
        // ellipsis stops a long title from pushing the icons off the bar.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // isTtsEnabled defaults to true, so a caller that passes nothing still gets the read-aloud
        // button, whose click does nothing unless onTtsClick is given.
        if (isTtsEnabled) {
            IconButton(onClick = onTtsClick, content = PelneFenTopBarContents.readScreenIcon)
        }
        IconButton(onClick = onHomeClick, content = PelneFenTopBarContents.homeIcon)
        // onSettingsClick defaults to a no-op, so the settings icon is always shown, even when the
        // caller wires nothing to it.
        IconButton(onClick = onSettingsClick, content = PelneFenTopBarContents.settingsIcon)
    }
}
