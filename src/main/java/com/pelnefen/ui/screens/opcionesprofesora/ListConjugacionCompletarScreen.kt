/*
 * Shows a teacher's conjugation-writing exercises grouped into lesson folders, then the exercises
 * inside one chosen folder. The data and every change come from outside: the list arrives in
 * uiState, and loading, editing, deleting and visibility changes go back through the callbacks.
 * The only state kept here is which lesson is open. A null lesson shows the folder grid, and a
 * lesson key shows that folder's exercises.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.model.ConjugacionCompletar
import com.pelnefen.viewmodel.UIState.AddConjugacionCompletarUiState

/**
 * Renders the header, a loading spinner or list, and a Regresar button. The view depends on
 * whether selectedLesson is null. The open lesson is held in plain remember, so it is lost if this
 * composable leaves composition.
 */
@Composable
fun ListConjugacionCompletarScreen(
    uiState: AddConjugacionCompletarUiState,
    onLoad: () -> Unit,
    onEdit: (ConjugacionCompletar) -> Unit,
    onDelete: (String) -> Unit,
    onBack: () -> Unit,
    onToggleLessonVisibility: (String, Boolean) -> Unit
) {
    val context = LocalContext.current
    var selectedLesson by remember { mutableStateOf<String?>(null) }
    val isNestedView = selectedLesson != null

    // Back handling is enabled only inside a folder, where system back closes the folder. At
    // folder level the event passes on to outer handlers, the same as the Regresar button.
    BackHandler(enabled = isNestedView) { selectedLesson = null }
    // Keyed on Unit, so onLoad runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { onLoad() }
    // Keyed on the message value, so a new text shows a toast. The same text set twice in a row
    // does not re-trigger, and null shows nothing.
    LaunchedEffect(uiState.message) { uiState.message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() } }

    // Blank or whitespace lessonIds share one fallback folder. For example, ids "L1", "" and "  "
    // give the keys "L1" (1 item) and "Sin Lección" (2 items). The grouping is recomputed only
    // when uiState.lista changes.
    val groupedContent = remember(uiState.lista) { uiState.lista.groupBy { it.lessonId.ifBlank { "Sin Lección" } } }

    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        if (!isNestedView) {
            Text("Conjugación (Escribir)", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            Text("Selecciona una lección", color = Color.Gray, style = MaterialTheme.typography.bodySmall)
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { selectedLesson = null }) { Icon(Icons.Default.ArrowBack, "Atrás") }
                Text(selectedLesson ?: "", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
            }
        }
        Spacer(Modifier.height(16.dp))

        // While loading, the spinner replaces both the folder view and the nested view, but the
        // header above stays.
        if (uiState.isLoading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            if (!isNestedView) {
                if (groupedContent.isEmpty()) Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("No hay contenido.", color = Color.Gray) }
                else {
                    // Keys sort as plain strings, so "Lección 10" comes before "Lección 2".
                    val sortedLessons = groupedContent.keys.sorted()
                    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                        items(sortedLessons) { lesson ->
                            val items = groupedContent[lesson] ?: emptyList()
                            // groupBy never makes an empty group, so all() reflects real items.
                            // The folder shows as visible only when every exercise in it is
                            // visible.
                            ConjugacionFolderCard(lesson, items.size, items.all { it.isVisible }, { selectedLesson = lesson }, {
                                // Any hidden item makes the toggle reveal the whole lesson, and
                                // only a fully visible lesson gets hidden. For example, with 3
                                // items and 1 hidden, all() is false, so newVisibility is true.
                                val newVisibility = !items.all { it.isVisible }
                                onToggleLessonVisibility(lesson, newVisibility)
                            })
                        }
                    }
                }
            } else {
                // If the open lesson has no group after a reload, for example after its last item
                // is deleted, the lookup falls back to an empty list. The screen then stays nested
                // and shows "Carpeta vacía".
                val items = groupedContent[selectedLesson] ?: emptyList()
                if (items.isEmpty()) Text("Carpeta vacía") else LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Delete passes only the item id upward, while edit passes the whole item.
                    items(items) { item -> ConjugacionItemCard(item, { onEdit(item) }, { onDelete(item.id) }) }
                }
            }
        }

        // Only the folder view gets this button. Inside a folder, the arrow or system back returns
        // to the folders instead.
        if (!isNestedView) {
            Spacer(Modifier.height(16.dp))
            Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) { Text("Regresar") }
        }
    }
}

/**
 * The whole card opens the lesson, and the inner IconButton handles the visibility toggle. A green
 * eye means all exercises are visible, and a red crossed eye means at least one is hidden.
 */
@Composable fun ConjugacionFolderCard(name: String, count: Int, isVisible: Boolean, onClick: () -> Unit, onVisibilityToggle: () -> Unit) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick), elevation = CardDefaults.cardElevation(4.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)) {
        Row(Modifier.padding(16.dp).fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.Folder, null, Modifier.size(32.dp), tint = MaterialTheme.colorScheme.primary)
                Spacer(Modifier.width(16.dp))
                Column { Text(name, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium); Text("$count ejercicios", color = Color.Gray, style = MaterialTheme.typography.bodySmall) }
            }
            IconButton(onClick = onVisibilityToggle) {
                if (isVisible) {
                    Icon(Icons.Default.Visibility, null, tint = Color.Green)
                } else {
                    Icon(Icons.Default.VisibilityOff, null, tint = Color.Red)
                }
            }
        }
    }
}

/**
 * The text column takes weight(1f) so the edit and delete buttons keep their width. The question
 * is cut to one line, and hidden items get a red "(Oculto)" label.
 */
@Composable fun ConjugacionItemCard(item: ConjugacionCompletar, onEdit: () -> Unit, onDelete: () -> Unit) {
    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)) {
        Row(Modifier.padding(12.dp).fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(item.question, fontWeight = FontWeight.Bold, maxLines = 1)
                Text("R: ${item.correctAnswer}", style = MaterialTheme.typography.bodyMedium)
                if (!item.isVisible) Text("(Oculto)", color = Color.Red, fontSize = 12.sp)
            }
            Row(verticalAlignment = Alignment.Top) {
                IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, null) }
                IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, null, tint = Color.Red) }
            }
        }
    }
}
