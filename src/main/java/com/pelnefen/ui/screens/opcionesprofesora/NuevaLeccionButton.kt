/*
 * On click, a non-blank title is sent with the class code and game type to addLeccion, then the
 * title is cleared and the dialog closed.
 */
package com.pelnefen.ui.screens.opcionesprofesora

import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.pelnefen.viewmodel.LeccionViewModel

@Composable
fun NuevaLeccionButton(
    viewModel: LeccionViewModel,
    classCode: String,
    tipoJuego: String,
    newLeccionTitle: MutableState<String>,
    showDialog: MutableState<Boolean>
) {
    Button(onClick = {
        if (newLeccionTitle.value.isNotBlank()) {
            viewModel.addLeccion(newLeccionTitle.value, classCode, tipoJuego)
            newLeccionTitle.value = ""
            showDialog.value = false
        }
    }) { NuevaLeccionLabel() }
}
