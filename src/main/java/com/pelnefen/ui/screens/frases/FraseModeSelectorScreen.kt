/*
 * Builds the phrase menu with PillButtonPage, tying each of its three buttons to one callback in
 * the order listed.
 */
package com.pelnefen.ui.screens.frases

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.components.PillButtonPage

/**
 * Elige el juego de frases: con opciones (onTeacherMode) o escribiendo la palabra que falta
 * (onStudentMode), as FraseModeSelectorRoute passes them; onBack leaves.
 */
@Composable
fun FraseModeSelectorScreen(
    onTeacherMode: () -> Unit,
    onStudentMode: () -> Unit,
    onBack: () -> Unit
) {
    // Text is 18.sp instead of the default 20.sp, and 0.dp elevation instead of 6.dp draws the
    // buttons flat, without a shadow.
    PillButtonPage(
        "Frases",
        listOf("Frases con opciones" to onTeacherMode, "Escribir la palabra que falta" to onStudentMode, "Volver" to onBack),
        buttonTextSize = 18.sp,
        buttonElevation = 0.dp
    )
}
