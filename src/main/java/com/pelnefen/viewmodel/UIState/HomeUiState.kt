package com.pelnefen.viewmodel.UIState

/**
 * Clase de datos que representa el estado actual de la pantalla de inicio (HomeScreen).
 * Se utiliza como un estado inmutable para reflejar los cambios en la UI.
 *
 * @property username Nombre del usuario o un mensaje de carga inicial.
 * @property points Puntos acumulados por el usuario.
 * @property isLoading Indica si el ViewModel se encuentra cargando datos.
 * @property errorMessage Mensaje de error opcional si ocurre un fallo en la lógica o conexión.
 */
data class HomeUiState(
    val username: String = "Cargando...",
    val points: Int = 0,
    val isLoading: Boolean = false,
    val errorMessage: String? = null
)
