package com.pelnefen.ui.screens.opcionesprofesora

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedButton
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
import com.pelnefen.ui.theme.ButtonGoldEnd
import com.pelnefen.ui.theme.ButtonGoldStart
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.UIState.Auf1adirEditarFlashcardUiState

/**
 * The form of a flashcard, to add one (id null) or edit the card [id]: both faces, lesson,
 * visibility, and an image given by URL or picked from the device.
 */
@Composable
fun AddFlashcardScreen(
    state: Auf1adirEditarFlashcardUiState,
    onFlashcardChange: (String) -> Unit,
    onNativeChange: (String) -> Unit,
    onImageUrlChange: (String) -> Unit,
    onImageSelected: (Uri?) -> Unit,
    onSave: () -> Unit,
    onClearMessage: () -> Unit,
    onBack: () -> Unit,
    onVisibilityChange: (Boolean) -> Unit,
    onLessonIdChange: (String) -> Unit,
    id: String? = null
) {
    val context = LocalContext.current
    // The device's picker answers a content Uri, or null when closed without a choice.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), onImageSelected)
    LaunchedEffect(state.message) {
        state.message?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show(); onClearMessage() }
    }
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White, unfocusedTextColor = Color.White,
        focusedLabelColor = Color.White, unfocusedLabelColor = Color.White.copy(alpha = 0.7f)
    )

    Box(Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple))), contentAlignment = Alignment.Center) {
        Column(
            modifier = Modifier.fillMaxWidth(0.9f).verticalScroll(rememberScrollState())
                .background(CardBackground, shape = RoundedCornerShape(32.dp)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(if (id == null) "Añadir Flashcard" else "Editar Flashcard", color = Color.White, fontSize = 24.sp)
            OutlinedTextField(state.native, onNativeChange, Modifier.fillMaxWidth(), label = { Text("Anverso (palabra)") }, colors = fieldColors)
            OutlinedTextField(state.flashcard, onFlashcardChange, Modifier.fillMaxWidth(), label = { Text("Reverso (respuesta)") }, colors = fieldColors)
            OutlinedTextField(state.lessonId, onLessonIdChange, Modifier.fillMaxWidth(), label = { Text("Lección") }, colors = fieldColors)
            OutlinedTextField(state.imageUrl, onImageUrlChange, Modifier.fillMaxWidth(), label = { Text("URL de la imagen") }, colors = fieldColors)
            OutlinedButton(onClick = { imagePicker.launch("image/*") }, modifier = Modifier.fillMaxWidth()) {
                Text("Elegir imagen del dispositivo", color = Color.White)
            }
            Row(Modifier.fillMaxWidth().toggleable(state.isVisible, onValueChange = onVisibilityChange), verticalAlignment = Alignment.CenterVertically) {
                Text("Visible para los alumnos", color = Color.White, modifier = Modifier.weight(1f))
                Switch(checked = state.isVisible, onCheckedChange = null)
            }
            Box(Modifier.fillMaxWidth().background(ButtonGoldStart, RoundedCornerShape(50)).clickable { onSave() }.padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
                Text("GUARDAR", color = Color.White, fontSize = 18.sp)
            }
            Box(Modifier.fillMaxWidth().background(ButtonGoldEnd, RoundedCornerShape(50)).clickable { onBack() }.padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
                Text("VOLVER", color = Color.White, fontSize = 18.sp)
            }
        }
    }
}
