package com.pelnefen.ui.screens.opcionesprofesora

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.model.Quiz
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.UIState.AnadirEditarQuizUiState
import com.pelnefen.ui.components.MessageToast

/**
 * Preguntas del quiz de una clase: primero una carpeta por lección, luego las preguntas de la
 * lección abierta. The route loads the list on entry, so [loadQuizzes] is not called here.
 */
@Composable
fun ListQuizScreen(
    sessionState: AnadirEditarQuizUiState,
    loadQuizzes: () -> Unit,
    onEdit: (Quiz) -> Unit,
    onDelete: (String) -> Unit,
    clearMessage: () -> Unit,
    onNavigateBack: () -> Unit,
    toggleQuizVisibility: (String, Boolean) -> Unit
) {
    // null = the folder list; a lesson name = that lesson's questions.
    val selectedLesson = remember { mutableStateOf<String?>(null) }
    BackHandler(enabled = selectedLesson.value != null) { selectedLesson.value = null }
    MessageToast(sessionState.message, clearMessage)

    val groupedQuizzes = remember(sessionState.quizzes) { sessionState.quizzes.groupBy { it.lessonId } }
    val lessons = groupedQuizzes.keys.sorted()
    val quizzes = groupedQuizzes[selectedLesson.value].orEmpty()

    Column(
        Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple))).padding(16.dp)
    ) {
        Text(selectedLesson.value ?: "Lecciones de Quiz", color = Color.White, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineSmall)
        Spacer(Modifier.height(16.dp))
        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (selectedLesson.value == null) {
                val folderItems = FolderItemsContent(lessons, groupedQuizzes, toggleQuizVisibility, selectedLesson)
                items(lessons.size, FolderItemsKey({ it }, lessons), FolderItemsContentType(FolderItemsNullContentType, lessons)) { with(folderItems) { Content(it) } }
            } else {
                val quizItems = QuizItemsContent(quizzes, onEdit, onDelete)
                items(quizzes.size, QuizItemsKey({ it.id }, quizzes), QuizItemsContentType(QuizItemsNullContentType, quizzes)) { with(quizItems) { Content(it) } }
            }
        }
        Spacer(Modifier.height(16.dp))
        Button(onClick = { if (selectedLesson.value == null) onNavigateBack() else selectedLesson.value = null }, modifier = Modifier.fillMaxWidth()) {
            Text("Volver")
        }
    }
}

@Composable fun QuizFolderCard(lessonName: String, quizCount: Int, isVisible: Boolean, onClick: () -> Unit, onToggleVisibility: () -> Unit) {
    ConjugacionFolderCard(lessonName, quizCount, isVisible, onClick, onToggleVisibility)
}

@Composable fun QuizItemCard(quiz: Quiz, onEditClick: () -> Unit, onDeleteClick: () -> Unit) {
    Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)) {
        Row(Modifier.padding(12.dp).fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(quiz.question, fontWeight = FontWeight.Bold)
                Text("${quiz.option1} / ${quiz.option2} / ${quiz.option3} / ${quiz.option4}", style = MaterialTheme.typography.bodyMedium)
                Text("Correcta: ${quiz.correctAnswer}", style = MaterialTheme.typography.bodyMedium)
                if (!quiz.isVisible) Text("(Oculto)", color = Color.Red, fontSize = 12.sp)
            }
            IconButton(onClick = onEditClick) { Icon(Icons.Default.Edit, "Editar") }
            IconButton(onClick = onDeleteClick) { Icon(Icons.Default.Delete, "Borrar", tint = Color.Red) }
        }
    }
}
