/*
 * Holds a username, a view model and the class-code state, and when invoked with a coroutine scope
 * forwards all three to loadUserDataIfReady on that scope, passing the MutableState itself rather
 * than a snapshot of its value.
 */
package com.pelnefen

import androidx.compose.runtime.MutableState
import com.pelnefen.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The home's load as a LaunchedEffect block: loadUserDataIfReady with the class code read when it
 * runs.
 */
class HomeRouteEffect(
    private val username: String,
    private val homeViewModel: HomeViewModel,
    private val currentClassCode: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        scope.loadUserDataIfReady(username, homeViewModel, currentClassCode)
}
