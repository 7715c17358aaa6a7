package com.pelnefen

import android.content.Context
import android.widget.Toast
import com.pelnefen.viewmodel.QuizViewModel
import com.pelnefen.viewmodel.UIState.QuizUiState

// Shows the pending quiz message as a Toast, then clears it
internal suspend fun quizMessageEffect(
    uiState: QuizUiState,
    ctx: Context,
    viewModel: QuizViewModel,
){
    // A null message shows nothing; clearing after the toast keeps the same message from toasting
    // again.
    uiState.message?.let { msg ->
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show()
        viewModel.clearMessage()
    }
}
