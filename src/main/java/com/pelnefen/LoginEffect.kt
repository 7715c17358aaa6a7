/*
 * Shows the login state's pending message as a short toast, then asks the view model to clear it.
 */
package com.pelnefen

import android.content.Context
import android.widget.Toast
import com.pelnefen.viewmodel.LoginViewModel
import com.pelnefen.viewmodel.UIState.LoginUiState

internal fun loginEffect(
    uiState: LoginUiState,
    context: Context,
    model: LoginViewModel,
) {
    uiState.message?.let {
        Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        model.clearMessage()
    }
}
