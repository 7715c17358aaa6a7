/*
 * Immutable user screen state holding credentials, points, class code, an optional message and a
 * loading flag.
 */
package com.pelnefen.viewmodel.UIState

data class UsuarioUiState(
   val nombre: String = "",
   val contraseña: String = "",
   val puntos: Int = 0,
   val message: String? = null,
   val isLoading: Boolean = false,
   val classCode: String = ""

)
