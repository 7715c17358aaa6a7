/*
 * Shows a class's students in a TeacherListPage, with a reset button above the list, one card per
 * student, and a dialog for editing points or coins. The only local state is editing: the row
 * icons set it, a non-null value makes the dialog appear, and every way out of the dialog sets it
 * back to null. All data changes leave through callbacks. Students are identified by nombre for
 * deleting and updating, and by id only for the history.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.model.Usuario
import com.pelnefen.ui.theme.ButtonGoldStart
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.viewmodel.UIState.ListAlumnosUiState

/**
 * Alumnos de una clase con sus puntos y monedas: editar puntos o monedas, ver el historial,
 * eliminar, y poner a 0 los puntos de la clase. The caller shows the messages.
 */
@Composable
fun ListAlumnosScreen(
    uiState: ListAlumnosUiState,
    onReload: () -> Unit,
    onClearMessages: () -> Unit,
    onBack: () -> Unit,
    onResetPoints: (String) -> Unit,
    onUpdatePoints: (String, Int) -> Unit,
    onUpdateCoins: (String, Int) -> Unit,
    onOpenHistory: (studentId: String, studentName: String) -> Unit,
    onDeleteStudent: (String) -> Unit
) {
    // The student and field being edited ("Puntos" or "Monedas"); null while no dialog is open.
    var editing by remember { mutableStateOf<Pair<Usuario, String>?>(null) }
    // Keyed on Unit, this runs once when the screen enters composition, not on recomposition. Old
    // messages are cleared first and the list is reloaded after, so a message left over from
    // another screen is not shown here.
    LaunchedEffect(Unit) { onClearMessages(); onReload() }

    // The reset button goes in the buttons slot and sends the whole class code; the trailing
    // lambda draws one card per student.
    TeacherListPage("Alumnos de ${uiState.classCode}", uiState.isLoading, uiState.alumnos, "No hay alumnos en esta clase.", onBack, buttons = {
        Button(
            onClick = { onResetPoints(uiState.classCode) },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = ButtonGoldStart)
        ) { Text("Resetear puntos de la clase") }
    }) { alumno ->
        Card(Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = CardBackground)) {
            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(alumno.nombre, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 18.sp)
                    Text("Puntos: ${alumno.puntos}", color = Color.White)
                    Text("Monedas: ${alumno.monedas}", color = Color.White)
                }
                // Opening the dialog is just setting the pair. The label string serves both as the
                // dialog title and as the switch between points and coins.
                IconButton(onClick = { editing = alumno to "Puntos" }) { Icon(Icons.Default.Edit, "Editar puntos", tint = Color.White) }
                IconButton(onClick = { editing = alumno to "Monedas" }) { Icon(Icons.Default.MonetizationOn, "Editar monedas", tint = Color.White) }
                IconButton(onClick = { onOpenHistory(alumno.id, alumno.nombre) }) { Icon(Icons.Default.History, "Ver historial", tint = Color.White) }
                // Delete is sent the student's name, the same key the points and coins updates
                // use, while the history is opened with alumno.id.
                IconButton(onClick = { onDeleteStudent(alumno.nombre) }) { Icon(Icons.Default.Delete, "Eliminar alumno", tint = Color.White) }
            }
        }
    }

    editing?.let { (alumno, field) ->
        // Starts from the value shown; a text that is not a whole number saves nothing.
        var value by remember(alumno, field) { mutableStateOf((if (field == "Puntos") alumno.puntos else alumno.monedas).toString()) }
        // The text state above is remembered per student and field, so opening the dialog for
        // another row starts from that row's value. Example: " 12 " trims to 12 and goes to
        // onUpdatePoints(nombre, 12); "-3" also parses and is sent as -3; "1.5" gives null, so
        // nothing is sent, yet Guardar still closes the dialog. Dismissing the dialog closes it
        // without sending anything.
        AlertDialog(
            onDismissRequest = { editing = null },
            title = { Text("$field de ${alumno.nombre}") },
            text = { OutlinedTextField(value = value, onValueChange = { value = it }, label = { Text(field) }, singleLine = true) },
            confirmButton = {
                TextButton(onClick = {
                    value.trim().toIntOrNull()?.let { if (field == "Puntos") onUpdatePoints(alumno.nombre, it) else onUpdateCoins(alumno.nombre, it) }
                    editing = null
                }) { Text("Guardar") }
            },
            dismissButton = { TextButton(onClick = { editing = null }) { Text("Cancelar") } }
        )
    }
}
