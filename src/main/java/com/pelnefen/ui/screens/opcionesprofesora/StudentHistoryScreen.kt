package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.model.GameRecord
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.StudentHistoryUiState

/**
 * Partidas de un alumno con su puntuación; tocar una abre su resumen.
 */
@Composable
fun StudentHistoryScreen(
    state: StudentHistoryUiState,
    onBack: () -> Unit,
    onViewSummary: (GameRecord) -> Unit
) {
    TeacherListPage("Historial de ${state.studentName}", state.isLoading, state.records, "Este alumno no ha jugado ninguna partida.", onBack) { record ->
        Card(
            Modifier.fillMaxWidth().clickable { onViewSummary(record) },
            colors = CardDefaults.cardColors(containerColor = CardBackground)
        ) {
            Column(Modifier.padding(12.dp)) {
                Text(record.gameType, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp)
                if (record.lessonId.isNotBlank()) Text("Lección: ${record.lessonId}", color = Color.White)
                Text("Puntuación: ${record.score} / ${record.maxScore}", color = Color.White)
            }
        }
    }
}

/**
 * A teacher's list on the gradient: the title, the rows (a spinner while loading, [emptyText] when
 * there are none), then [buttons] and "Volver". Also the students of a class.
 */
@Composable
internal fun <T> TeacherListPage(
    title: String,
    isLoading: Boolean,
    rows: List<T>,
    emptyText: String,
    onBack: () -> Unit,
    buttons: @Composable () -> Unit = {},
    row: @Composable (T) -> Unit
) {
    Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))) {
        Column(Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(title, color = Color.White, fontSize = 24.sp, fontWeight = FontWeight.Bold)
            Box(Modifier.weight(1f).fillMaxWidth().padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
                if (isLoading) CircularProgressIndicator(color = Color.White)
                else if (rows.isEmpty()) Text(emptyText, color = Color.White)
                else LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(rows) { row(it) }
                }
            }
            buttons()
            Button(onClick = onBack, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(50), content = volverButtonContent)
        }
    }
}
