package com.pelnefen

import androidx.compose.runtime.MutableState
import com.pelnefen.viewmodel.FraseViewModel

// Loads the class phrases and, for a known user, the coins
internal suspend fun fraseLoadEffect(
    viewModel: FraseViewModel,
    currentClassCode: MutableState<String>,
    currentUsername: MutableState<String>,
){
    viewModel.loadFrases(currentClassCode.value)
    // Phrases always load for the class; coins load only when a username is known.
    if (currentUsername.value.isNotEmpty()) viewModel.loadCoins(currentUsername.value)
}
