package com.pelnefen.ui.screens.profesora

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnefen.R

// Shared composable contents for the buttons of the teacher options screen.
@Suppress("ktlint:standard:property-naming")
object ComposableSingletonsOpcionesProfesoraScreen {

    /**
     * Unlike the rest, this has no RowScope receiver, so it fits a slot that takes a plain
     * composable rather than a button's row content. Each lambda lives in this object, so it is
     * created once and reused; none captures state, so sharing one instance is harmless.
     */
    internal val `lambda_1`: @Composable () -> Unit = {
        Text(text = "Opciones Profesora")
    }

    /**
     * Only this label and the next come from string resources and follow the device locale; the
     * other labels are fixed Spanish literals.
     */
    internal val `lambda_2`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.opcion_palabras))
    }

    internal val `lambda_3`: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.opcion_frases))
    }

    internal val `lambda_4`: @Composable RowScope.() -> Unit = {
        Text(text = "... con Opciones")
    }

    internal val `lambda_5`: @Composable RowScope.() -> Unit = {
        Text(text = "... Escribiendo")
    }

    internal val `lambda_6`: @Composable RowScope.() -> Unit = {
        Text(text = "... con Vocales Coloreadas")
    }

    internal val `lambda_7`: @Composable RowScope.() -> Unit = {
        Text(text = "... y Leer")
    }

    internal val `lambda_8`: @Composable RowScope.() -> Unit = {
        Text(text = "... con Flashcards")
    }

    internal val `lambda_9`: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Frase (Opciones)")
    }

    internal val `lambda_10`: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Palabra (Opciones)")
    }

    internal val `lambda_11`: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Palabra (Escribir)")
    }

    internal val `lambda_12`: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Frase (Escribir)")
    }

    internal val `lambda_13`: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Flashcard")
    }

    internal val `lambda_14`: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Conjugaci\u00f3n (Opciones)")
    }

    internal val `lambda_15`: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Conjugaci\u00f3n (Escribir)")
    }

    internal val `lambda_16`: @Composable RowScope.() -> Unit = {
        Text(text = "Ver Alumnos")
    }

    internal val `lambda_17`: @Composable RowScope.() -> Unit = {
        Text(text = "A\u00f1adir C\u00f3digo de Clase")
    }

    internal val `lambda_18`: @Composable RowScope.() -> Unit = {
        Text(text = "Cerrar Sesi\u00f3n")
    }
}
