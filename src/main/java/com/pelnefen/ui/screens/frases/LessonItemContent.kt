package com.pelnefen.ui.screens.frases

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.pelnefen.model.Flashcard

/**
 * Delegado que renderiza una lectura dentro de la lista principal.
 *
 * @property items Lista de lecturas.
 * @property groupedFlashcards Tarjetas agrupadas por lectura.
 * @property onToggleLessonVisibility Función que recibe el nombre de la lectura y el nuevo valor de visibilidad.
 * @property selectedLesson Estado de la lectura seleccionada.
 */
internal class LessonItemContent(
    private val items: List<String>,
    private val groupedFlashcards: Map<String, List<Flashcard>>,
    private val onToggleLessonVisibility: (String, Boolean) -> Unit,
    private val selectedLesson: MutableState<String?>
) {
    /**
     * @receiver Ámbito de elementos lazy que permite colocar la carpeta en la celda actual.
     * @param index Posición de la lectura dentro de [items].
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        val lesson = items[index]
        // A lesson missing from the map counts as empty, with size 0.
        val flashcards = groupedFlashcards[lesson].orEmpty()
        // The lesson counts as visible if any of its cards is. An empty lesson is always hidden.
        val isLessonVisible = flashcards.any { it.isVisible }

        LessonFolderCard(
            lesson = lesson,
            size = flashcards.size,
            isVisible = isLessonVisible,
            onLessonClick = remember(lesson) {
                // Keyed only on the lesson, so a different selectedLesson state passed later is
                // not picked up.
                SelectLessonAction(
                    lessonName = lesson,
                    selectedLesson = selectedLesson
                )
            },
            onToggleVisibility = remember(onToggleLessonVisibility, lesson, isLessonVisible) {
                // isLessonVisible is a key so the action is rebuilt after each toggle. Without it,
                // later taps would resend the first computed value.
                ToggleLessonVisibilityAction(
                    onToggleLessonVisibility = onToggleLessonVisibility,
                    lessonName = lesson,
                    isLessonVisible = isLessonVisible
                )
            }
        )
    }
}
