/*
 * Builds the teacher's options screen. A read-only dropdown lists the entries of classCodes and
 * reports a pick through onCodeSelected, while a scrolling column of buttons passes each tap
 * straight to a caller-supplied callback for adding exercises, listing them, listing students,
 * adding a class code or going back. Apart from the scroll position, the screen keeps only whether
 * the dropdown is open. The chosen code comes back in through selectedCode, so the caller must
 * store what onCodeSelected gives it and pass it back for the field to show it. No button checks
 * that a code has been selected.
 */
package com.pelnefen.ui.screens.profesora

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The opt-in is needed because ExposedDropdownMenuBox and its defaults are experimental Material3
 * APIs. Every action is a plain callback, so this composable never navigates or saves data itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OpcionesProfesoraScreen(
    classCodes: List<String>,
    selectedCode: String?,
    onCodeSelected: (String) -> Unit,
    onQuizClick: () -> Unit,
    onVocabClick: () -> Unit,
    onFraseOpcionesClick: () -> Unit,
    onFlashCardClick: () -> Unit,
    onListVocabClick: () -> Unit,
    onListQuizClick: () -> Unit,
    onListFraseOpcionesClick: () -> Unit,
    onListFlashCardClick: () -> Unit,
    onAddClassCodeClick: () -> Unit,
    onConjugacionClick: () -> Unit,
    onListConjugacionClick: () -> Unit,
    onListAlumnosClick: () -> Unit,
    onAddConjugacionCompletarClick: () -> Unit,
    onListConjugacionCompletarClick: () -> Unit,
    onAddFraseCompletarClick: () -> Unit,
    onListFraseCompletarClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // Uses remember rather than rememberSaveable, so the menu starts closed and also falls back to
    // closed when the activity is recreated.
    var expanded by remember { mutableStateOf(false) }

    // The padding comes before verticalScroll, so the 16dp margin stays fixed around the viewport
    // while the buttons scroll inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The list is copied again on each recomposition, so the menu always shows the current
        // classCodes.
        val dropdownItems = classCodes.toList()

        // The handler flips the flag itself and ignores the value the box passes in. Each click on
        // the anchor therefore toggles the menu: closed to open, or open to closed.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = !expanded },
        ) {
            // A null selectedCode shows an empty field under the label. onValueChange discards
            // input because the text only changes through the menu. menuAnchor ties the menu's
            // position to this field.
            TextField(
                value = selectedCode ?: "",
                onValueChange = {},
                readOnly = true,
                enabled = false,
                label = { Text("Selecciona código de clase") },
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded) },
                modifier = Modifier
                    .fillMaxWidth()
                    .menuAnchor()
            )

            // A tap outside the menu or a back press calls onDismissRequest, which only closes the
            // menu and leaves the selection unchanged.
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // Each code gets one item. An empty classCodes gives a menu with no items, and
                // duplicate codes appear twice. The click reports the code first and then closes
                // the menu, so the caller sees the choice even though the field updates only on
                // the next recomposition.
                dropdownItems.forEach { code ->
                    DropdownMenuItem(
                        text = { Text(code) },
                        onClick = {
                            onCodeSelected(code)
                            expanded = false
                        }
                    )
                }
            }
        }

        Spacer(Modifier.height(16.dp))

        // Each creation button hands its callback to onClick unchanged. For example, this one runs
        // onQuizClick even though its label speaks of vocabulary, so change the label and the
        // callback together.
        Button(
            onClick = onQuizClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) {
            Text("Agregar técnica vocabulario")
        }
        Button(
            onClick = onConjugacionClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) {
            Text("Agregar conjugación de verbo")
        }
        Button(
            onClick = onAddConjugacionCompletarClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) {
            Text("Agregar completar conjugación")
        }

        Button(
            onClick = onFraseOpcionesClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) {
            Text("Agregar ejercicio de completar frase")
        }
        Button(
            onClick = onAddFraseCompletarClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) {
            Text("Completar frase")
        }

        Button(
            onClick = onVocabClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) {
            Text("Agregar tarjeta de vocabulario")
        }
        Button(
            onClick = onFlashCardClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) {
            Text("Agregar tarjeta de flash")
        }
        // The spacers and heading separate the creation buttons above from the listing and
        // management buttons below.
        Spacer(Modifier.height(8.dp))
        Text("---- GESTIÓN ----")
        Spacer(Modifier.height(8.dp))

        Button(
            onClick = onListVocabClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) { Text("Ver ejercicios de vocabulario") }
        Button(
            onClick = onListQuizClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) { Text("Ver ejercicios de opción múltiple") }
        Button(
            onClick = onListFraseOpcionesClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) { Text("Ver ejercicios frase incompleta") }
        Button(
            onClick = onListFraseCompletarClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) { Text("Ver completar frase") }
        Button(
            onClick = onListFlashCardClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) { Text("Ver tarjetas de vocabulario") }
        Button(
            onClick = onListConjugacionClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) { Text("Ver conjugación de verbo") }
        Button(
            onClick = onListConjugacionCompletarClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) { Text("Ver completar conjugación") }
        // This button opens the student list. Like the others, it passes no class code, so the
        // caller has to supply the one it stored from onCodeSelected.
        Button(
            onClick = onListAlumnosClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) { Text("Ver lista de alumnos") }
        // The callback receives no arguments. A code added elsewhere appears in the dropdown only
        // once the caller passes an updated classCodes.
        Button(
            onClick = onAddClassCodeClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) { Text("Agregar código de clase") }

        // The extra 16dp sets the back button apart from the management list above it.
        Spacer(Modifier.height(16.dp))
        Button(
            onClick = onBackClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp)
        ) { Text("Atrás") }
    }
}
