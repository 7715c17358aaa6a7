/*
 * Read-only leaderboard screen state: users, the user's rank, a loading flag and an optional
 * message.
 */
package com.pelnefen.viewmodel.UIState

import com.pelnefen.model.Usuario

data class RankingUiState(
    val leaderboard: List<Usuario> = emptyList(),
    val userRank: Int = 0,
    val isLoading: Boolean = false,
    val message: String? = null
)
