package com.pelnefen.ui.screens.quiz

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.theme.ButtonGoldEnd
import com.pelnefen.ui.theme.ButtonGoldStart
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.UIState.Auf1adirEditarQuizUiState

/**
 * Formulario de una pregunta del quiz: añadir (sin [id]) o editar (con [id]). The correct answer
 * is the option's number, 1-4. Each message is shown as a Toast, then cleared.
 */
@Composable
fun AddQuizScreen(
    state: Auf1adirEditarQuizUiState,
    onQuestionChange: (String) -> Unit,
    onOption1Change: (String) -> Unit,
    onOption2Change: (String) -> Unit,
    onOption3Change: (String) -> Unit,
    onOption4Change: (String) -> Unit,
    onCorrectAnswerChange: (String) -> Unit,
    onSave: () -> Unit,
    onClearMessage: () -> Unit,
    onBack: () -> Unit,
    onLessonIdChange: (String) -> Unit,
    onVisibilityChange: (Boolean) -> Unit,
    id: String? = null
) {
    val context = LocalContext.current
    LaunchedEffect(state.message) {
        state.message?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            onClearMessage()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple))),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .verticalScroll(rememberScrollState())
                .background(CardBackground, shape = RoundedCornerShape(32.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(if (id == null) "Añadir Pregunta" else "Editar Pregunta", color = Color.White, fontSize = 24.sp)
            listOf(
                Triple("Lección", state.lessonId, onLessonIdChange),
                Triple("Pregunta", state.question, onQuestionChange),
                Triple("Opción 1", state.option1, onOption1Change),
                Triple("Opción 2", state.option2, onOption2Change),
                Triple("Opción 3", state.option3, onOption3Change),
                Triple("Opción 4", state.option4, onOption4Change),
                Triple("Respuesta correcta (1-4)", state.correctAnswer, onCorrectAnswerChange)
            ).forEach { (label, value, onChange) ->
                OutlinedTextField(value = value, onValueChange = onChange, label = { Text(label) }, modifier = Modifier.fillMaxWidth())
            }
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                Text("Visible para los alumnos", color = Color.White)
                Switch(checked = state.isVisible, onCheckedChange = onVisibilityChange)
            }
            Box(
                modifier = Modifier.fillMaxWidth().background(ButtonGoldStart, RoundedCornerShape(50))
                    .clickable { onSave() }.padding(vertical = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text("GUARDAR", color = Color.White, fontSize = 18.sp)
            }
            Box(
                modifier = Modifier.fillMaxWidth().background(ButtonGoldEnd, RoundedCornerShape(50))
                    .clickable { onBack() }.padding(vertical = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text("VOLVER", color = Color.White, fontSize = 18.sp)
            }
        }
    }
}
