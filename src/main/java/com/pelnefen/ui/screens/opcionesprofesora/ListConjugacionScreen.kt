/*
 * Shows a class's multiple-choice conjugations on two levels inside one LazyColumn: first the
 * sorted lesson folders, then the exercises of the chosen lesson. The list is grouped by lessonId,
 * and the local selectedLesson decides which level is drawn. The header arrow and the system back
 * gesture reset it to null, and LessonItemContent receives the same state holder. ItemCard draws
 * each exercise with the shared edit and delete icons.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.model.Conjugacion
import com.pelnefen.viewmodel.UIState.AnadirEditarConjugacionUiState
import com.pelnefen.ui.components.MessageToast

/**
 * Conjugaciones de la clase por lección: first the lesson folders (tap to open, eye to hide or
 * show the lesson), then the conjugations of the open lesson with edit and delete. The list is
 * loaded by the destination when it opens, so [onLoad] is not called here.
 */
@Composable
fun ListConjugacionScreen(
    uiState: AnadirEditarConjugacionUiState,
    onLoad: () -> Unit,
    onEdit: (Conjugacion) -> Unit,
    onDelete: (String) -> Unit,
    onClearMessage: () -> Unit,
    onNavigateBack: () -> Unit,
    onToggleLessonVisible: (String, Boolean) -> Unit
) {
    // null shows the folders; a lesson name shows that lesson's conjugations.
    val selectedLesson = remember { mutableStateOf<String?>(null) }
    // This handler is active only while a lesson is open, so system back first returns to the
    // folders. On the folder level, back is left to the usual handler and leaves the screen.
    BackHandler(enabled = selectedLesson.value != null) { selectedLesson.value = null }
    MessageToast(uiState.message, onClearMessage)
    // The list is regrouped only when the conjugaciones list instance changes; within each lesson,
    // groupBy keeps the list's original order.
    val grouped = remember(uiState.conjugaciones) { uiState.conjugaciones.groupBy { it.lessonId } }
    // This is a plain string sort: lessons "1", "10" and "2" are listed in that order.
    val lessons = remember(grouped) { grouped.keys.sorted() }
    // This is recomputed on each recomposition but read only in the lesson branch below.
    val items = grouped[selectedLesson.value].orEmpty()

    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (selectedLesson.value != null) {
                IconButton(onClick = { selectedLesson.value = null }, content = ListConjugacionIcons.backIcon)
            }
            Text(selectedLesson.value ?: "Conjugación (Opciones)", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        }
        Spacer(Modifier.height(16.dp))
        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (selectedLesson.value == null) {
                // Keys come from the lesson names, which are unique because they are map keys. The
                // item lambda builds a LessonItemContent and invokes it with the item scope and
                // index.
                items(lessons.size, LessonsKey({ it }, lessons), LessonsContentType(LessonsNullContentType, lessons)) { LessonItemContent(lessons, grouped, onToggleLessonVisible, selectedLesson)(this, it) }
            } else {
                // Items are keyed by conjugation id. A LazyColumn throws on duplicate keys, so ids
                // must be unique within a lesson.
                items(items.size, ConjugacionsKey({ it.id }, items), ConjugacionsContentType(ConjugacionsNullContentType, items)) { ConjugacionItemContent(items, onEdit, onDelete)(this, it) }
            }
        }
        // This calls onNavigateBack at once, even while a lesson is open; it does not first return
        // to the folders.
        Button(onClick = onNavigateBack, modifier = Modifier.fillMaxWidth(), content = ListConjugacionIcons.volverLabel)
    }
}

/**
 * One exercise of a list: its text, a subtitle (the answer) and "(Oculto)" when students don't
 * see it, with edit and delete icons.
 */
@Composable
fun ItemCard(title: String, subtitle: String, isVisible: Boolean, onEditClick: () -> Unit, onDeleteClick: () -> Unit) {
    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)) {
        Row(Modifier.padding(12.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                // Long question text is cut to one line, while the subtitle may wrap.
                Text(title, fontWeight = FontWeight.Bold, maxLines = 1)
                Text(subtitle, style = MaterialTheme.typography.bodyMedium)
                if (!isVisible) Text("(Oculto)", color = Color.Red, fontSize = 12.sp)
            }
            IconButton(onClick = onEditClick, content = ListConjugacionIcons.editIcon)
            IconButton(onClick = onDeleteClick, content = ListConjugacionIcons.deleteIcon)
        }
    }
}
