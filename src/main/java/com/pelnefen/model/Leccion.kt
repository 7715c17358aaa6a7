/*
 * Describes a lesson in a class and its game type; visible by default.
 */
package com.pelnefen.model

data class Leccion(
    val id: String = "",
    val classCode: String = "",
    val titulo: String = "",
    val tipoJuego: String = "",
    val isVisible: Boolean = true

)
