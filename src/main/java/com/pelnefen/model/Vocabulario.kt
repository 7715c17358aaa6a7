/*
 * Pairs an English term with its Spanish form, grouped by tema and tied to a class code.
 */
package com.pelnefen.model

data class Vocabulario(
    val id: String = "",
    val classcode: String = "",
    val ingles: String = "",
    val espanol: String = "",
    val tema: String = ""
)
