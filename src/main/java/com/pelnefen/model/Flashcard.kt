/*
 * Holds one card that pairs native text with flashcard text and an image URL; every field has a
 * default, and isVisible starts false.
 */
package com.pelnefen.model

data class Flashcard(
    val id: String = "",
    val classcode: String = "",
    val lessonId: String = "",
    val native: String = "",
    val flashcard: String = "",
    val imageUrl: String = "",
    val isVisible: Boolean = false
)
