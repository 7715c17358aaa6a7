/*
 * Loads the conjugation data for the current class code, then the user's coins.
 */
package com.pelnefen

import androidx.compose.runtime.MutableState

import com.pelnefen.viewmodel.ConjugacionViewModel

internal suspend fun loadConjugacionAndCoins(
    vm: ConjugacionViewModel,
    currentClassCode: MutableState<String>,
    currentUsername: MutableState<String>
) {
    vm.loadConjugacion(currentClassCode.value)
    // An empty username skips only the coin load.
    if (currentUsername.value.isNotEmpty()) {
        vm.loadCoins(currentUsername.value)
    }
}
