/*
 * Asks the view model to load user data only when the username and the current value of the class
 * code state are both non-empty. Otherwise it does nothing.
 */
package com.pelnefen

import androidx.compose.runtime.MutableState
import com.pelnefen.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope

internal fun CoroutineScope.loadUserDataIfReady(
    username: String,
    vm: HomeViewModel,
    currentClassCode: MutableState<String>
) {
    if (username.isNotEmpty() && currentClassCode.value.isNotEmpty()) {
        vm.loadUserData(username, currentClassCode.value)
    }
}
