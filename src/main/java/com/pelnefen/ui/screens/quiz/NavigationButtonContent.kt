/*
 * Lays out a navigation button's inner content as a centred row holding a white bold label and a
 * white icon, 4dp apart. The isReversed flag picks which of the two comes first. The compact flag
 * shrinks only the icon, and the caller supplies the text size.
 */
package com.pelnefen.ui.screens.quiz

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.NavigationButtonContent(
    compact: Boolean,
    isReversed: Boolean,
    text: String,
    fontSize: TextUnit,
    icon: ImageVector
) {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Compact mode uses 18dp icons instead of 24dp. Font size is not changed here, so callers
        // shrink text separately.
        val iconSize = if(compact) 18.dp else 24.dp
        val iconModifier = Modifier.size(iconSize)
        // Reversed puts the label before the icon, and otherwise the icon leads. Both orders keep
        // the same 4dp gap.
        if(isReversed) {
            Text(
                text = text,
                color = Color.White,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold
            )
            Spacer(Modifier.width(4.dp))
            // The label text is also passed as the icon's content description.
            Icon(
                icon,
                text,
                iconModifier,
                Color.White
            )
        } else {
            Icon(
                icon,
                text,
                iconModifier,
                Color.White
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = text,
                color = Color.White,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
