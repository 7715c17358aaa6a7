/*
 * Shows Frase items grouped by lesson on two levels: folder cards with a phrase count and a
 * visibility switch, and, after one is tapped, that lesson's phrases with their answers and edit
 * and delete buttons. The only local state is the open lesson key; data comes from uiState and
 * every action goes out through the callbacks. onLoadFrases runs once on first composition, and
 * each new message is toasted and then reported back through onMessageShown. Both views read from
 * one map built from uiState.frases, and system back or the header arrow returns from a lesson to
 * the folder list.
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.pelnefen.model.Frase
import com.pelnefen.viewmodel.UIState.AddFraseOpcionesUiState

// Cachear
private val backIcon: @Composable () -> Unit = {
    Icon(Icons.Default.ArrowBack, contentDescription = "Volver")
}
private val editIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Edit, contentDescription = null)
}
private val deleteIcon: @Composable () -> Unit = {
    Icon(Icons.Default.Delete, contentDescription = null, tint = Color.Red)
}
private val volverLabel: @Composable RowScope.() -> Unit = {
    Text("Volver")
}

@Composable
fun ListFraseOpcionesScreen(
    uiState: AddFraseOpcionesUiState,
    onLoadFrases: () -> Unit,
    onEditClick: (Frase) -> Unit,
    onDeleteClick: (String) -> Unit,
    onMessageShown: () -> Unit,
    onBackClick: () -> Unit,
    onToggleLessonVisibility: (String, Boolean) -> Unit
) {
    // Context is read during composition because the Toast below runs inside an effect, outside
    // composition.
    val context = LocalContext.current
    // Estado para manejar qué lección está seleccionada (null = mostrar lista de lecciones)
    var selectedLesson by remember { mutableStateOf<String?>(null) }

    // Manejar botón atrás cuando estamos dentro de una lección
    BackHandler(enabled = selectedLesson != null) {
        // Clearing the key returns to the folder list; on that list the handler is disabled, so
        // back goes to whatever outer handler exists.
        selectedLesson = null
    }

    // Keyed on Unit, so the phrases are requested once when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) { onLoadFrases() }
    // Restarts only when the message value changes. After the toast it calls onMessageShown so the
    // caller can reset the message; a second identical message that never passed through another
    // value would not restart the effect.
    LaunchedEffect(uiState.message) {
        uiState.message?.let {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
            onMessageShown()
        }
    }

    // AGRUPAR LAS FRASES
    val groupedFrases = remember(uiState.frases) {
        // ifBlank sends empty or whitespace-only lessonIds to the "Sin Lección" bucket; each list
        // keeps the order of uiState.frases, and the map is rebuilt only when frases changes by
        // equality.
        uiState.frases.groupBy { it.lessonId.ifBlank { "Sin Lección" } }
    }

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {

        // Título dinámico según el estado (Lista de Lecciones vs. Contenido)
        if (selectedLesson == null) {
            Text("Lecciones de Frases", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
        } else {
            // Botón volver interno
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = { selectedLesson = null }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Volver a lecciones")
                }
                // Shows the key as stored, which is "Sin Lección" for the bucket of blank lesson
                // ids.
                Text(selectedLesson ?: "", style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
            }
        }

        Spacer(Modifier.height(16.dp))

        if (uiState.isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            if (selectedLesson == null) {
                // VISTA 1: LISTA DE LECCIONES (Carpetas)
                val lessonKeys = groupedFrases.keys.toList().sorted() // Ordenar alfabéticamente
                // Plain String order puts "Lección 10" before "Lección 2", and "Sin Lección" falls
                // wherever its letters place it.
                LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    items(lessonKeys.size) { index ->
                        val lessonName = lessonKeys[index]
                        val fraseList =
                            groupedFrases[lessonName].orEmpty()//todas las frases asociadas a esta lección
                        // The whole folder takes the visibility of its first phrase: [visible,
                        // hidden] reads Público and [hidden, visible] reads Oculto. A missing key
                        // gives an empty list and falls back to false.
                        val isVisible =
                            fraseList.firstOrNull()?.isVisible ?: false //visibilidad de la lección

                        // Tapping anywhere on the card opens the lesson, except on the switch,
                        // which takes its own clicks.
                        Card(//ITEM DE LA CARPETA
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { selectedLesson = lessonName },
                            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
                        ) {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                // Weight 1f lets the name and count take the width left after the
                                // visibility controls and arrow.
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(
                                        text = lessonName,
                                        style = MaterialTheme.typography.titleMedium,
                                        fontWeight = FontWeight.Bold
                                    )
                                    Text(
                                        text = "${fraseList.size} frases",
                                        style = MaterialTheme.typography.bodyMedium,
                                        color = Color.Gray
                                    )
                                }

                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // The "Sin Lección" bucket gets no label or switch, so its
                                    // visibility cannot be changed here; a lesson whose id is
                                    // exactly that text is treated the same way.
                                    if (lessonName != "Sin Lección") {
                                        Text(
                                            if (isVisible) "Público" else "Oculto",
                                            style = MaterialTheme.typography.labelSmall.copy(
                                                fontWeight = FontWeight.Bold,
                                                color = if (isVisible) Color(0xFF4CAF50) else Color.Gray
                                            ),
                                            modifier = Modifier.padding(end = 8.dp)
                                        )
                                        // Sends the switch's new checked value, which is the
                                        // opposite of isVisible; because checked comes from the
                                        // data, the switch only moves once uiState.frases comes
                                        // back changed.
                                        Switch(
                                            checked = isVisible,
                                            onCheckedChange = {
                                                onToggleLessonVisibility(
                                                    lessonName,
                                                    it
                                                )
                                            },
                                            colors = SwitchDefaults.colors(
                                                checkedThumbColor = Color(
                                                    0xFF4CAF50
                                                )
                                            )
                                        )
                                    }

                                    Spacer(modifier = Modifier.width(8.dp))
                                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "Entrar")
                                }
                            }
                        }
                    }
                }

            } else {
                // VISTA 2: CONTENIDO DE LA LECCIÓN SELECCIONADA
                val fraseList = groupedFrases[selectedLesson] ?: emptyList()

                // An open key that has left the map gives an empty list, so an empty lesson view
                // is shown rather than an error.
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    items(fraseList.size) { index ->
                        val frase = fraseList[index]
                        Card(modifier = Modifier.fillMaxWidth()) {
                            // Long phrases are cut at two lines; the answer line below has no line
                            // limit.
                            Column(modifier = Modifier.padding(16.dp)) {
                                // Texto de la frase
                                Text(
                                    frase.frase,
                                    fontWeight = FontWeight.Bold,
                                    maxLines = 2
                                )
                                Spacer(Modifier.height(4.dp))
                                Text("Respuesta: ${frase.correctAnswer}")
                                Spacer(Modifier.height(8.dp))
                                // Edit receives the whole Frase, delete only its id.
                                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                                    IconButton(onClick = { onEditClick(frase) }) {
                                        Icon(Icons.Default.Edit, null)
                                    }
                                    IconButton(onClick = { onDeleteClick(frase.id) }) {
                                        Icon(Icons.Default.Delete, null, tint = Color.Red)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Botón global para volver al menú (Solo visible en la vista de lista)
        if (selectedLesson == null) {
            // Shown only on the folder list; inside a lesson the header arrow or system back are
            // the way out.
            Spacer(Modifier.height(16.dp))
            Button(onClick = onBackClick, modifier = Modifier.fillMaxWidth()) {
                Text("Volver al Menú")
            }
        }
    }
}
