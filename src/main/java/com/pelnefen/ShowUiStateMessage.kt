/*
 * Shows any pending message as a short toast, then asks the view model to clear it; a null message
 * does nothing.
 */
package com.pelnefen

import android.content.Context
import android.widget.Toast
import com.pelnefen.viewmodel.ConjugacionViewModel
import com.pelnefen.viewmodel.UIState.ConjugacionUiState

suspend fun showUiStateMessage(
    uiState: ConjugacionUiState,
    context: Context,
    vm: ConjugacionViewModel
) {
    uiState.message?.let { msg ->
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        vm.clearMessage()
    }
}
