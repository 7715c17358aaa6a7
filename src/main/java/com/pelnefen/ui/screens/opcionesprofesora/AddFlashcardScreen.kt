/*
 * Lays out the flashcard form inside a FormCard and wires the system content picker to it. Text
 * edits, the visibility switch and the picked image all leave through callbacks. The screen keeps
 * only the picker launcher, so the caller decides how a chosen Uri or a typed URL affects what is
 * saved.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.pelnefen.ui.components.DimWhite
import com.pelnefen.ui.components.FormCard
import com.pelnefen.ui.components.FormField
import com.pelnefen.ui.components.GoldButtons
import com.pelnefen.ui.components.VisibleSwitch
import com.pelnefen.viewmodel.UIState.AnadirEditarFlashcardUiState
import com.pelnefen.ui.components.MessageToast

/**
 * The form of a flashcard, to add one (id null) or edit the card [id]: both faces, lesson,
 * visibility, and an image given by URL or picked from the device.
 */
@Composable
fun AddFlashcardScreen(
    state: AnadirEditarFlashcardUiState,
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
    // The device's picker answers a content Uri, or null when closed without a choice.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), onImageSelected)
    MessageToast(state.message, onClearMessage)
    // Built once per composition and shared by the four fields: white text, a white label when
    // focused and a DimWhite label when not.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = Color.White, unfocusedTextColor = Color.White,
        focusedLabelColor = Color.White, unfocusedLabelColor = DimWhite
    )

    FormCard(if (id == null) "Añadir Flashcard" else "Editar Flashcard") {
        // The front face is bound to state.native and the back face to state.flashcard, so the
        // field order on screen differs from the order of the callback parameters.
        FormField("Anverso (palabra)", state.native, onNativeChange, fieldColors)
        FormField("Reverso (respuesta)", state.flashcard, onFlashcardChange, fieldColors)
        FormField("Lección", state.lessonId, onLessonIdChange, fieldColors)
        FormField("URL de la imagen", state.imageUrl, onImageUrlChange, fieldColors)
        OutlinedButton(onClick = { imagePicker.launch("image/*") }, modifier = Modifier.fillMaxWidth()) {
            Text("Elegir imagen del dispositivo", color = Color.White)
        }
        VisibleSwitch(state.isVisible, onVisibilityChange, wholeRow = true)
        GoldButtons(onSave, onBack)
    }
}
