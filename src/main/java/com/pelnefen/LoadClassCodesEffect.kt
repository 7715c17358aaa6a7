/*
 * Suspending effect body that loads class codes for the username currently held in shared state.
 */
package com.pelnefen

import androidx.compose.runtime.MutableState

import com.pelnefen.viewmodel.ClassCodeListViewModel

import kotlinx.coroutines.CoroutineScope

class LoadClassCodesEffect(
    private val classCodeVM: ClassCodeListViewModel,
    private val currentUsername: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Read when the effect runs, so it sees the latest username.
        val user = currentUsername.value
        if (user.isNotEmpty()) {
            classCodeVM.loadClassCodes(user)
        }
    }
}
