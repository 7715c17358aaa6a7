/*
 * Gathers the top bar's icons and its preview as ready-made composable lambdas. Each lambda only
 * calls the invoke operator of a matching object in this package.
 */
package com.pelnefen.ui.components

import androidx.compose.runtime.Composable

/**
 * Each composable is stored once in a val, so every use shares one lambda instance instead of
 * creating another.
 */
object PelneFenTopBarContents {
    internal val backIcon: @Composable (() -> Unit) = {
        PelneFenTopBarBackIcon()
    }

    // Acción: Leer Pantalla
    internal val readScreenIcon: @Composable (() -> Unit) = {
        PelneFenTopBarReadScreenIcon()
    }

    // Acción: Ir al Inicio
    internal val homeIcon: @Composable (() -> Unit) = {
        PelneFenTopBarHomeIcon()
    }

    // Acción: Ajustes
    internal val settingsIcon: @Composable (() -> Unit) = {
        PelneFenTopBarSettingsIcon()
    }

    /**
     * Called from PelneFenTopBarPreview inside its dark gray Surface.
     */
    internal val previewBars: @Composable (() -> Unit) = {
        PelneFenTopBarPreviewBars()
    }

    /**
     * Start of the preview chain: this draws the Surface, which in turn calls previewBars.
     */
    internal val preview: @Composable (() -> Unit) = {
        PelneFenTopBarPreview()
    }
}
