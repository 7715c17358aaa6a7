package com.pelnefen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.pelnefen.utils.FeedbackManager

/**
 * Observa los cambios de destino en la navegación: detiene la voz
 * y sincroniza el idioma con el código de clase activo.
 */
@Composable
internal fun NavDestinationWatcher(
    navController: NavHostController,
    feedbackManager: FeedbackManager,
    currentClassCode: MutableState<String>
) {
    // Keyed on the controller, so recompositions do not register extra listeners while it stays
    // the same; the listener is removed when the watcher leaves or the controller changes.
    DisposableEffect(navController) {
        val listener = NavController.OnDestinationChangedListener { _, _, _ ->
            // 1. Resetear el motor de voz
            feedbackManager.stop()

            // 2. Sincronizar idioma con el código de clase activo
            val code = currentClassCode.value
            // An empty code leaves the current language unchanged.
            if (code.isNotEmpty()) {
                feedbackManager.updateLanguageFromClassCode(code)
            }

        }
        navController.addOnDestinationChangedListener(listener)
        onDispose { navController.removeOnDestinationChangedListener(listener) }
    }
}
