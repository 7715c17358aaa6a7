package com.pelnefen

import androidx.compose.runtime.MutableState

import com.pelnefen.viewmodel.ConjugacionViewModel

/**
 * Conjugation always loads, even for an empty class code, but coins load only with a username.
 */
internal suspend fun loadConjugacionAndCoins(
    vm: ConjugacionViewModel,
    currentClassCodeDelegate: MutableState<String>,
    currentUsernameDelegate: MutableState<String>
) {
    vm.loadConjugacion(currentClassCodeDelegate.value)
    if (currentUsernameDelegate.value.isNotEmpty()) {
        vm.loadCoins(currentUsernameDelegate.value)
    }
}
