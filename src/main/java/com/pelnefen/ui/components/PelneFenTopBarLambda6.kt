package com.pelnefen.ui.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object PelneFenTopBarLambda6 {
    @Composable
    operator fun invoke() {
        // Dark gray backdrop behind the two preview bars.
        Surface(color = Color.DarkGray) {
            ComposableSingletonsPelneFenTopBar.lambda5()
        }
    }
}
