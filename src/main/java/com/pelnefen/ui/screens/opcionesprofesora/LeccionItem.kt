/*
 * Draws one lesson as a clickable card and forwards its three actions: opening, changing
 * visibility and deleting. The row holds no state. Visibility and deletion go straight to
 * LeccionViewModel, while opening is reported by lesson id through onLeccionClick.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.pelnefen.model.Leccion
import com.pelnefen.viewmodel.LeccionViewModel

/** A lesson row: its title opens it; the eye shows or hides it, the bin deletes it. */
@Composable
fun LeccionItem(
    leccion: Leccion,
    classCode: String,
    tipoJuego: String,
    viewModel: LeccionViewModel,
    onLeccionClick: (String) -> Unit
) {
    Card(modifier = Modifier.fillMaxWidth().clickable { onLeccionClick(leccion.id) }) {
        Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(leccion.titulo, modifier = Modifier.weight(1f))
            // The whole Leccion is passed here, not only its id. The icon comes from
            // VisibilityIconContent and reflects leccion.isVisible.
            IconButton(onClick = { viewModel.toggleVisibility(leccion) }) { VisibilityIconContent(leccion.isVisible) }
            // Deletion runs on the first tap, with no confirmation step in this row, and needs
            // classCode and tipoJuego besides the lesson id.
            IconButton(onClick = { viewModel.deleteLeccion(leccion.id, classCode, tipoJuego) }) { Icon(Icons.Default.Delete, contentDescription = "Borrar", tint = Color.Red) }
        }
    }
}
