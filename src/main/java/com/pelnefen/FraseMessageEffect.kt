package com.pelnefen

import android.content.Context
import android.widget.Toast
import com.pelnefen.viewmodel.FraseViewModel
import com.pelnefen.viewmodel.UIState.FraseUiState

// Shows the pending phrase message as a Toast, then clears it
internal suspend fun fraseMessageEffect(
    uiState: FraseUiState,
    ctx: Context,
    viewModel: FraseViewModel,
){
    // A null message shows nothing; clearing after the toast keeps the same message from toasting
    // again.
    uiState.message?.let { msg ->
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
        viewModel.clearMessage()
    }
}
