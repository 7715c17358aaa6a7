package com.pelnefen.ui.screens.opcionesprofesora

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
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
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.UIState.AddFraseOpcionesUiState

/**
 * Formulario de una frase con cuatro opciones: nueva, o la de opcionId al editar. The game blanks
 * the part of the phrase in [ ] and reads the correct answer as the option's number, 1-4.
 */
@Composable
fun AddFraseOpcionesScreen(
    uiState: AddFraseOpcionesUiState,
    onQuestionChange: (String) -> Unit,
    onOption1Change: (String) -> Unit,
    onOption2Change: (String) -> Unit,
    onOption3Change: (String) -> Unit,
    onOption4Change: (String) -> Unit,
    onCorrectAnswerChange: (String) -> Unit,
    onLessonIdChange: (String) -> Unit,
    onSaveFrase: () -> Unit,
    onClearMessage: () -> Unit,
    onBack: () -> Unit,
    onVisibilityChange: (Boolean) -> Unit,
    opcionId: String? = null
) {
    val context = LocalContext.current
    LaunchedEffect(uiState.message) {
        uiState.message?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            onClearMessage()
        }
    }
    FraseForm(if (opcionId == null) "Nueva frase (opciones)" else "Editar frase (opciones)") {
        FraseField("Lección", uiState.lessonId, onLessonIdChange)
        FraseField("Frase (lo que falta entre [ ])", uiState.frase, onQuestionChange)
        FraseField("Opción 1", uiState.option1, onOption1Change)
        FraseField("Opción 2", uiState.option2, onOption2Change)
        FraseField("Opción 3", uiState.option3, onOption3Change)
        FraseField("Opción 4", uiState.option4, onOption4Change)
        FraseField("Respuesta correcta (1-4)", uiState.correctAnswer, onCorrectAnswerChange)
        FraseFormButtons(uiState.isVisible, onVisibilityChange, if (opcionId == null) "GUARDAR" else "ACTUALIZAR", onSaveFrase, onBack)
    }
}

/** The phrase forms' page: gradient, title, then the fields one under another. */
@Composable
internal fun FraseForm(title: String, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(title, color = Color.White, fontSize = 24.sp)
        content()
    }
}

@Composable
internal fun FraseField(label: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Color.White,
            unfocusedTextColor = Color.White,
            focusedLabelColor = Color.White,
            unfocusedLabelColor = Color.White.copy(alpha = 0.7f),
            focusedBorderColor = Color.White,
            unfocusedBorderColor = Color.White.copy(alpha = 0.7f)
        )
    )
}

/** The "Visible" switch, then the save and back buttons. */
@Composable
internal fun FraseFormButtons(isVisible: Boolean, onVisibilityChange: (Boolean) -> Unit, saveText: String, onSave: () -> Unit, onBack: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("Visible para los alumnos", color = Color.White, modifier = Modifier.weight(1f))
        Switch(checked = isVisible, onCheckedChange = onVisibilityChange)
    }
    Button(onClick = onSave, modifier = Modifier.fillMaxWidth()) { Text(saveText) }
    Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) { Text("VOLVER") }
}
