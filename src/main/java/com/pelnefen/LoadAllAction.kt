/*
 * Suspend action that loads all content for the current class code, then loads coins for the
 * selected user if one is set.
 */
package com.pelnefen

import androidx.compose.runtime.MutableState

import com.pelnefen.viewmodel.FraseCompletarGameViewModel

internal class LoadAllAction(
    private val vm: FraseCompletarGameViewModel,
    private val classCodeState: MutableState<String>,
    private val selectedUserState: MutableState<String>
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Both states are read when the action runs, not when it is built.
        vm.loadAll(classCodeState.value)
        // Coins are only loaded once a user name is known
        if (selectedUserState.value.isNotEmpty()) {
            vm.loadCoins(selectedUserState.value)
        }
    }
}
