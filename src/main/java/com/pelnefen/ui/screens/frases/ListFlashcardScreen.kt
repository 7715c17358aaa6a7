/*
 * Shows a teacher's flashcards on two levels, switched by one local selectedLesson state. When it
 * is null, the screen lists lesson folders built by grouping the cards by lessonId; when it holds
 * a lesson name, the screen lists that lesson's cards. The folder rows receive selectedLesson
 * through LessonItemContent, and setSelectedLesson writes a name into it. The system back key or
 * the Volver button clears it before the screen is left. Loading, messages and cards come in
 * through sessionState, and edit, delete, add and visibility changes go out through the callbacks.
 */
package com.pelnefen.ui.screens.frases

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Folder
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelnefen.model.Flashcard
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.UIState.AnadirEditarFlashcardUiState
import com.pelnefen.ui.components.MessageToast

/** The teacher's flashcards of a class: lesson folders (open, hide or show), and inside one its cards (edit, delete). */
@Composable
fun ListFlashcardScreen(
    sessionState: AnadirEditarFlashcardUiState,
    loadFlashcards: () -> Unit,
    onEdit: (Flashcard) -> Unit,
    onDelete: (String) -> Unit,
    clearMessage: () -> Unit,
    onAddFlashcard: () -> Unit,
    onNavigateBack: () -> Unit,
    toggleLessonVisibility: (String, Boolean) -> Unit
) {
    // null = the folder list; a lesson name = that folder open.
    val selectedLesson = remember { mutableStateOf<String?>(null) }
    // Enabled only while a folder is open, so back first returns to the folder list. While the
    // folder list shows, the handler is off and back takes its normal route.
    BackHandler(enabled = selectedLesson.value != null) { selectedLesson.value = null }
    MessageToast(sessionState.message, clearMessage)
    // Regrouped only when the flashcards list changes, not on every recomposition. For example,
    // cards with lessonId "L1", "L2", "L1" give L1 with two cards and L2 with one.
    val groupedFlashcards = remember(sessionState.flashcards) { sessionState.flashcards.groupBy { it.lessonId } }
    // Sorted in natural String order, so "L10" comes before "L2".
    val lessons = groupedFlashcards.keys.sorted()

    Column(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple))).padding(16.dp)) {
        Text(selectedLesson.value ?: "Flashcards", color = Color.White, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(16.dp))
        if (sessionState.isLoading) {
            // weight(1f) lets the spinner take the space the lists would use, which keeps the two
            // buttons at the bottom.
            CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally).weight(1f))
        } else if (selectedLesson.value == null) {
            // The empty text sits above an empty LazyColumn, which still takes the weighted space.
            if (lessons.isEmpty()) Text("No hay flashcards.", color = Color.White)
            LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // LessonItemsKeyAt gets the lesson list and a lambda that returns the item itself,
                // so the keys are built from the lesson names, which groupBy makes unique.
                // LessonItemsNullContentType returns null for every row.
                items(lessons.size, LessonItemsKeyAt({ it!! }, lessons), LessonItemsContentTypeAt(LessonItemsNullContentType, lessons)) { index ->
                    with(LessonItemContent(lessons, groupedFlashcards, toggleLessonVisibility, selectedLesson)) { invoke(index) }
                }
            }
        } else {
            // orEmpty gives an empty list when the open lesson no longer has any cards, for
            // example after its last card is deleted and the list reloads. The screen then shows
            // no rows instead of failing.
            val flashcards = groupedFlashcards[selectedLesson.value].orEmpty()
            LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Here the key lambda reads each Flashcard's id, so ids must be unique within a
                // lesson, because LazyColumn throws on duplicate keys.
                items(flashcards.size, FlashcardItemsKeyAt({ (it as Flashcard).id }, flashcards), FlashcardItemsContentTypeAt(FlashcardItemsNullContentType, flashcards)) { index ->
                    with(FlashcardItemContent(flashcards, onEdit, onDelete)) { invoke(index) }
                }
            }
        }
        Spacer(Modifier.height(16.dp))
        // Add is offered in both views, and no lesson name is passed to onAddFlashcard.
        Button(onClick = onAddFlashcard, modifier = Modifier.fillMaxWidth()) { Text("Añadir flashcard") }
        // Volver follows the same rule as the BackHandler: inside a lesson it closes the folder,
        // and only from the folder list does it call onNavigateBack.
        Button(onClick = { if (selectedLesson.value != null) selectedLesson.value = null else onNavigateBack() }, modifier = Modifier.fillMaxWidth()) { Text("Volver") }
    }
}

/** A lesson folder: name, number of cards, and the eye that hides or shows the whole lesson. */
@Composable
fun LessonFolderCard(lesson: String, size: Int, isVisible: Boolean, onLessonClick: () -> Unit, onToggleVisibility: () -> Unit) {
    // The whole card opens the lesson. The eye IconButton takes its own click, so toggling
    // visibility does not also open the folder.
    Card(Modifier.fillMaxWidth().clickable(onClick = onLessonClick)) {
        Row(Modifier.padding(16.dp).fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Icon(Icons.Default.Folder, null, Modifier.size(32.dp), tint = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.width(16.dp))
            Column(Modifier.weight(1f)) {
                // A blank lessonId still forms a folder of its own, labelled "Sin lección".
                Text(lesson.ifBlank { "Sin lección" }, fontWeight = FontWeight.Bold)
                Text("$size flashcards", color = Color.Gray)
            }
            // LessonFolderCardVisibilityIcon is built with isVisible, and the trailing () invokes
            // it at once as the button's content.
            IconButton(onClick = onToggleVisibility) { LessonFolderCardVisibilityIcon(isVisible)() }
        }
    }
}

/** One card of an open lesson: its two faces, image URL, hidden mark, edit and delete. */
@Composable
fun FlashcardItemCard(flashcard: Flashcard, onEditClick: () -> Unit, onDeleteClick: () -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Row(Modifier.padding(12.dp).fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(flashcard.native, fontWeight = FontWeight.Bold)
                Text(flashcard.flashcard)
                if (flashcard.imageUrl.isNotBlank()) Text(flashcard.imageUrl, color = Color.Gray, maxLines = 1)
                // Hidden cards stay listed for the teacher and are marked in red.
                if (!flashcard.isVisible) Text("(Oculta)", color = Color.Red)
            }
            IconButton(onClick = onEditClick) { Icon(Icons.Default.Edit, "Editar") }
            IconButton(onClick = onDeleteClick) { Icon(Icons.Default.Delete, "Eliminar", tint = Color.Red) }
        }
    }
}

/**
 * Writes a lesson name into ListFlashcardScreen's selectedLesson state. That switches the screen
 * from the folder list to that lesson's cards and enables its BackHandler.
 */
fun setSelectedLesson(selectedLesson: MutableState<String?>, lessonName: String) {
    selectedLesson.value = lessonName
}
