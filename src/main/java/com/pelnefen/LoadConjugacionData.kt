/*
 * Calls the view model's loadAll with the current class code, then loadCoins with the current
 * username.
 */
package com.pelnefen

import androidx.compose.runtime.MutableState
import com.pelnefen.viewmodel.ConjugacionCompletarViewModel

suspend fun loadConjugacionData(viewModel: ConjugacionCompletarViewModel, currentClassCode: MutableState<String>, currentUsername: MutableState<String>) {
    viewModel.loadAll(currentClassCode.value)
    viewModel.loadCoins(currentUsername.value)
}
