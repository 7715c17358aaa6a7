package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

/**
 * @ViewModel {SettingsViewModel} Maneja el estado y la lógica de las preferencias del usuario
 *
 * @Descripción Controla el estado de la configuración.
 *
 * @Estado Contiene variables de estado con 'mutableStateOf' para que la UI
 * reaccione a los cambios inmediatamente.
 */
class SettingsViewModel : ViewModel() {

    // --- Estados de Accesibilidad Visual ---
    var textSize: MutableState<Float> = mutableStateOf(1.0f)

    /**
     * Every toggle below assigns the value it is given rather than inverting it, so repeating a
     * call leaves the state unchanged.
     */
    var isDarkMode: MutableState<Boolean> = mutableStateOf(false)

    var isTextSpacing: MutableState<Boolean> = mutableStateOf(false)

    // --- Otros Estados ---
    var isFriendlyFont: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Speech, vibration and sound start enabled; the visual options start off. A new instance
     * always starts from these defaults.
     */
    var isTtsEnabled: MutableState<Boolean> = mutableStateOf(true)

    // --- Estados de Sonido y Vibración ---
    var isVibration: MutableState<Boolean> = mutableStateOf(true)

    var isSound: MutableState<Boolean> = mutableStateOf(true)

    // Lógica para actualizar el tamaño de la letra
    fun onTextSizeChange(newSize: Float) {
        // Stored as given with no bounds check. 1.0f is the starting value.
        textSize.value = newSize
    }

    // Lógica para cambiar el tema
    fun toggleDarkMode(value: Boolean) {
        isDarkMode.value = value
    }

    // Lógica para activar/desactivar el espaciado
    fun toggleTextSpacing(value: Boolean) {
        isTextSpacing.value = value
    }

    fun toggleFriendlyFont(value: Boolean) {
        isFriendlyFont.value = value
    }

    fun toggleTts(value: Boolean) {
        isTtsEnabled.value = value
    }

    // --- Funciones para los interruptores de sonido y vibración ---
    fun toggleVibration(value: Boolean) {
        isVibration.value = value
    }

    fun toggleSound(value: Boolean) {
        isSound.value = value
    }
}
