/*
 * Lays out the conjugation menu by handing three labelled callbacks to PillButtonPage.
 */
package com.pelnefen.ui.screens.conjugacion

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.pelnefen.ui.components.PillButtonPage

/**
 * Elige el juego de conjugación: con cuatro opciones o escribiendo la forma. White pill buttons
 * on the gradient, as on the welcome screen; the last one goes back.
 */
@Composable
fun ConjugacionModeSelectorScreen(
    onOpciones: () -> Unit,
    onCompletarGame: () -> Unit,
    onBack: () -> Unit
) {
    // With titleGap at 16.dp, all three gaps are equal, because PillButtonPage already puts 16.dp
    // between later buttons.
    PillButtonPage(
        "Conjugación",
        listOf("Con opciones" to onOpciones, "Escribir la forma" to onCompletarGame, "Volver" to onBack),
        titleGap = 16.dp
    )
}
