/*
 * Shows a two-level list of FraseCompletar items: one folder per lesson and, after one is tapped,
 * the phrases in that lesson with edit and delete buttons. All data comes in through uiState and
 * every change goes out through the callbacks, so the only local state is which lesson is open.
 * onLoad fires once when the screen enters composition, and each new uiState.message is shown as a
 * toast. Both levels read from one map that groups lista by lesson and is rebuilt only when lista
 * changes.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelnefen.model.FraseCompletar
import com.pelnefen.viewmodel.UIState.AddFraseCompletarUiState

// Cachear
private val backIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = "Volver")
}
/**
 * Shared by every FraseItem row as IconButton content, so one lambda instance serves all rows.
 */
private val editIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Edit, contentDescription = null)
}
private val deleteIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Delete, contentDescription = null, tint = Color.Red)
}
private val volverLabel: @Composable RowScope.() -> Unit = {
    Text("Volver")
}

/**
 * Which of the two views is drawn depends only on whether selectedLesson is null; folders and
 * phrase rows both come from groupedLessons.
 */
@Composable
fun ListFraseCompletarScreen(
    uiState: AddFraseCompletarUiState,
    onLoad: () -> Unit,
    onEdit: (FraseCompletar) -> Unit,
    onDelete: (String) -> Unit,
    onBack: () -> Unit,
    onToggleLessonVisibility: (String, Boolean) -> Unit
) {
    val context = LocalContext.current
    // Key of the open lesson in groupedLessons, or null while the folder list is shown; held with
    // remember, so it lasts across recompositions only.
    val selectedLesson = remember { mutableStateOf<String?>(null) }

    // Enabled only while a lesson is open, so system back first closes the lesson, and on the
    // folder list back passes to whatever outer handler exists.
    BackHandler(enabled = selectedLesson.value != null) {
        selectedLesson.value = null
    }

    // Keyed on Unit, so the load request runs once on first composition and not on every
    // recomposition.
    LaunchedEffect(Unit) {
        onLoad()
    }

    // Restarts only when the message value changes; a null message shows nothing, and the same
    // text arriving twice in a row does not restart the effect, so it toasts once.
    LaunchedEffect(uiState.message) {
        uiState.message?.let { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    val lista = uiState.lista
    val groupedLessons = remember(lista) {
        // Phrases whose lessonId is empty or whitespace only all land in the "Sin Lección" bucket;
        // inside each bucket the phrases keep their order from lista.
        lista.groupBy { if (it.lessonId.isBlank()) "Sin Lección" else it.lessonId }
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (selectedLesson.value == null) {
            Text(
                "Frases (Escribir)",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold
            )
        } else {
            // Inside a lesson the header shows the lesson key itself plus an arrow that does the
            // same as the BackHandler above.
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { selectedLesson.value = null }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Volver")
                }
                Text(
                    selectedLesson.value ?: "",
                    style = MaterialTheme.typography.headlineSmall,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        if (uiState.isLoading) {
            Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator() }
        } else {
            if (selectedLesson.value == null) {
                // Plain String ordering: keys "L2", "L10" and "Sin Lección" come out as "L10",
                // "L2", "Sin Lección", and uppercase sorts before lowercase.
                val sortedLessonKeys = groupedLessons.keys.sorted()
                LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(sortedLessonKeys.size) { index ->
                        val lessonId = sortedLessonKeys[index]
                        LessonItem(
                            lessonId = lessonId,
                            groupedLessons = groupedLessons,
                            onSelect = { selectedLesson.value = lessonId },
                            onToggleLessonVisibility = onToggleLessonVisibility
                        )
                    }
                }
            } else {
                // If the open key is no longer in the map, for example after a reload with no
                // phrase left in that lesson, this gives an empty list while the header still
                // shows the key.
                val itemsForLesson = groupedLessons[selectedLesson.value] ?: emptyList()
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(itemsForLesson.size) { index ->
                        FraseItem(itemsForLesson[index], onEdit, onDelete)
                    }
                }
            }
        }

        // Finalizar is only offered on the folder list; inside a lesson the way out is the header
        // arrow or system back.
        if (selectedLesson.value == null) {
            Spacer(Modifier.height(16.dp))
            Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) { Text("Finalizar") }
        }
    }
}

// A lesson folder; it counts as visible while any of its phrases is visible
@Composable
private fun LessonItem(
    lessonId: String,
    groupedLessons: Map<String, List<FraseCompletar>>,
    onSelect: () -> Unit,
    onToggleLessonVisibility: (String, Boolean) -> Unit
) {
    // A key missing from the map gives zero phrases, and any() on an empty list is false, so the
    // folder then counts as hidden.
    val frases = groupedLessons[lessonId].orEmpty()
    val isVisible = frases.any { it.isVisible }
    // The toggle sends the opposite of the current state, so tapping a visible folder asks to hide
    // it and a hidden one asks to show it.
    ConjugacionFolderCard(lessonId, frases.size, isVisible, onSelect) { onToggleLessonVisibility(lessonId, !isVisible) }
}

// One phrase of the open lesson: the phrase, its answer, and the edit and delete buttons
@Composable
private fun FraseItem(item: FraseCompletar, onEdit: (FraseCompletar) -> Unit, onDelete: (String) -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f lets the text column take the space left over after the two icon buttons
            // on the right.
            Column(Modifier.weight(1f)) {
                Text(item.question, fontWeight = FontWeight.Bold)
                Text("R: ${item.correctAnswer}")
                // Marks a single hidden phrase; its folder can still count as visible if another
                // phrase in it is visible.
                if (!item.isVisible) Text("(Oculto)", color = Color.Red)
            }
            // Edit receives the whole item, delete only its id.
            IconButton(onClick = { onEdit(item) }, content = editIcon)
            IconButton(onClick = { onDelete(item.id) }, content = deleteIcon)
        }
    }
}
