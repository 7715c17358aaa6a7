/*
 * Shows a Toast from composition: the effect is keyed on message, so it reruns only when the text
 * changes, null shows nothing, and the same text twice in a row shows once.
 */
package com.pelnefen.ui.components

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext

/** Shows each new [message] as a Toast, then calls [onShown] (where the screen clears it). */
@Composable
internal fun MessageToast(message: String?, onShown: () -> Unit = {}, duration: Int = Toast.LENGTH_SHORT) {
    val context = LocalContext.current
    LaunchedEffect(message) {
        message?.let { Toast.makeText(context, it, duration).show(); onShown() }
    }
}
