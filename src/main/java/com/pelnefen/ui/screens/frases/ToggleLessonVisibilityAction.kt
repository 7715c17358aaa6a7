package com.pelnefen.ui.screens.frases

/**
 * Alterna la visibilidad de la lectura indicada.
 * Llama a [onToggleLessonVisibility] con el nombre de la lectura y el nuevo estado de visibilidad.
 *
 * @property onToggleLessonVisibility Función que recibe el nombre de la lectura y el nuevo valor de visibilidad.
 * @property lessonName Nombre de la lectura a la que pertenecen las frases.
 * @property isLessonVisible Indica si la lectura está visible actualmente.
 */
class ToggleLessonVisibilityAction(
    private val onToggleLessonVisibility: (String, Boolean) -> Unit,
    private val lessonName: String,
    private val isLessonVisible: Boolean
) : () -> Unit {
    override fun invoke() {
        // Sends the negation of the value captured at construction, so a stale instance would keep
        // sending the same value. LessonItemContent rebuilds it when visibility changes.
        onToggleLessonVisibility(lessonName, !isLessonVisible)
    }
}
