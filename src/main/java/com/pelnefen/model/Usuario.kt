/*
 * Describes a user's name, password, points and coins, points per class key, class code, role
 * (alumno by default) and teacher and approval flags.
 */
package com.pelnefen.model

data class Usuario(
    val id: String = "",
    val nombre: String = "",
    val contraseña: String = "",
    val puntos: Int = 0,
    val monedas: Int = 0,
    val puntosPorClase: Map<String, Int> = emptyMap(),
    val classCode: String = "",
    val rol: String = "alumno",
    val esProfesor: Boolean = false,
    val isApproved: Boolean = false
)
