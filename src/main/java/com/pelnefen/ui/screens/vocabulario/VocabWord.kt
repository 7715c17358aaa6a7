package com.pelnefen.ui.screens.vocabulario

import androidx.annotation.DrawableRes

/** Una palabra del vocabulario tal como la ve el alumno: inglés, español, imagen y tema. */
data class VocabWord(
    val ingles: String,
    val espanol: String,
    @DrawableRes val imagen: Int,
    val tema: String
)
