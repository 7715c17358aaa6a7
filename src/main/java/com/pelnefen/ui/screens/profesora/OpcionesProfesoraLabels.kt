/*
 * Holds ready-made composable lambdas that each draw a single Text, so the teacher options screen
 * can pass them straight in as title or button content. All but tituloLabel take a RowScope
 * receiver, which matches the content slot of Material 3 buttons. Because each is a val on an
 * object, the lambda is created once and shared by every caller.
 */
package com.pelnefen.ui.screens.profesora

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.pelnefen.R

// Shared composable contents for the buttons of the teacher options screen.
object OpcionesProfesoraLabels {

    /**
     * Has no RowScope receiver, so it fits a plain composable slot such as a title but not a
     * button content slot.
     */
    internal val tituloLabel: @Composable () -> Unit = {
        Text(text = "Opciones Profesora")
    }

    /**
     * Reads its text from string resources, so it follows the device locale; stringResource needs
     * composition, which the lambda runs in.
     */
    internal val palabrasLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.opcion_palabras))
    }

    internal val frasesLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.opcion_frases))
    }

    /**
     * Fixed literal, unlike the two labels above, so it is not translated through resources.
     */
    internal val conOpcionesLabel: @Composable RowScope.() -> Unit = {
        Text(text = "... con Opciones")
    }

    internal val escribiendoLabel: @Composable RowScope.() -> Unit = {
        Text(text = "... Escribiendo")
    }

    internal val vocalesColoreadasLabel: @Composable RowScope.() -> Unit = {
        Text(text = "... con Vocales Coloreadas")
    }

    internal val yLeerLabel: @Composable RowScope.() -> Unit = {
        Text(text = "... y Leer")
    }

    internal val conFlashcardsLabel: @Composable RowScope.() -> Unit = {
        Text(text = "... con Flashcards")
    }

    internal val editarFraseOpcionesLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Frase (Opciones)")
    }

    internal val editarPalabraOpcionesLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Palabra (Opciones)")
    }

    internal val editarPalabraEscribirLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Palabra (Escribir)")
    }

    internal val editarFraseEscribirLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Frase (Escribir)")
    }

    internal val editarFlashcardLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Flashcard")
    }

    /**
     * The Unicode escape keeps the accented character independent of the source file encoding.
     */
    internal val editarConjugacionOpcionesLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Conjugaci\u00f3n (Opciones)")
    }

    internal val editarConjugacionEscribirLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Ver/Editar Conjugaci\u00f3n (Escribir)")
    }

    internal val verAlumnosLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Ver Alumnos")
    }

    internal val anadirCodigoClaseLabel: @Composable RowScope.() -> Unit = {
        Text(text = "A\u00f1adir C\u00f3digo de Clase")
    }

    /**
     * Supplies only the text; the action comes from whichever button receives this lambda.
     */
    internal val cerrarSesionLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Cerrar Sesi\u00f3n")
    }
}
