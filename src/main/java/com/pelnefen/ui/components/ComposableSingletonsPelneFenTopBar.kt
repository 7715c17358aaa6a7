package com.pelnefen.ui.components

import androidx.compose.runtime.Composable

/**
 * Each composable is stored once in a val, so every use shares one lambda instance instead of
 * creating another.
 */
object ComposableSingletonsPelneFenTopBar {
    internal val lambda1: @Composable (() -> Unit) = {
        PelneFenTopBarLambda1()
    }

    // Acción: Leer Pantalla
    internal val lambda2: @Composable (() -> Unit) = {
        PelneFenTopBarLambda2()
    }

    // Acción: Ir al Inicio
    internal val lambda3: @Composable (() -> Unit) = {
        PelneFenTopBarLambda3()
    }

    // Acción: Ajustes
    internal val lambda4: @Composable (() -> Unit) = {
        PelneFenTopBarLambda4()
    }

    internal val lambda5: @Composable (() -> Unit) = {
        PelneFenTopBarLambda5()
    }

    internal val lambda6: @Composable (() -> Unit) = {
        PelneFenTopBarLambda6()
    }
}
