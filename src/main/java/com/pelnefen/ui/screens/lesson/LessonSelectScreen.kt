/*
 * Lists the game lessons as rows in a LazyColumn beneath a top bar, or shows a centred message
 * when there are none. The incoming names are deduplicated, and a LessonItem built from them draws
 * each row and reports a tap through the latest onLessonSelected. The key and content-type helpers
 * from the flashcard package get the same deduplicated list, and each index is drawn by
 * LessonItem's Content.
 */
package com.pelnefen.ui.screens.lesson

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.components.PelneFenTopBar
import com.pelnefen.ui.screens.flashcard.ItemContentTypeFunction
import com.pelnefen.ui.screens.flashcard.ItemKeyFunction
import com.pelnefen.ui.screens.flashcard.ItemsNullContentType
import com.pelnefen.ui.screens.flashcard.LessonItem
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.SettingsViewModel

/**
 * Selector de lección de los juegos: la barra superior y una lista de botones, uno por lección.
 * Back and home in the bar both call [onBack]; a tap on a lesson calls [onLessonSelected] with
 * its name.
 */
@Composable
fun LessonSelectScreen(
    lessons: List<String>,
    settingsViewModel: SettingsViewModel,
    onBack: () -> Unit,
    onSettings: () -> Unit,
    onLessonSelected: (String) -> Unit
) {
    // Lesson names are the list keys, so they must be unique.
    val items = remember(lessons) { lessons.distinct() }
    // The rows keep their click handlers across recompositions; they call the latest callback.
    val currentOnLessonSelected by rememberUpdatedState(onLessonSelected)
    // For example, lessons "A", "B", "A" give items "A", "B". The remembered LessonItem is kept
    // until that distinct list differs, even when the caller passes a new lambda.
    val lessonItem = remember(items) { LessonItem(items) { currentOnLessonSelected(it) } }

    // The gradient fills the Box behind the system bars, while systemBarsPadding keeps the bar and
    // the list inside them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Nothing here to read aloud, so the bar shows no read-screen button.
            PelneFenTopBar(
                title = "ELIGE LECCIÓN",
                showBackArrow = true,
                onBackClick = onBack,
                onHomeClick = onBack,
                onSettingsClick = onSettings,
                isTtsEnabled = false
            )
            Spacer(modifier = Modifier.height(24.dp))
            // items is empty only when lessons is empty, because distinct never removes every
            // element of a non-empty list.
            if (items.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The message follows the text-size setting; for example, a scale of 1.2 gives
                    // 21.6 sp.
                    Text(
                        "No hay lecciones disponibles.",
                        color = Color.White,
                        fontSize = (18 * settingsViewModel.textSize.value).sp
                    )
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // count is the deduplicated size, and both helpers get the same items list, so
                    // index i means the same lesson in the key, the content type and Content(i).
                    // The key lambda returns the lesson name itself, which distinct keeps unique.
                    items(
                        count = items.size,
                        key = ItemKeyFunction({ it!! }, items),
                        contentType = ItemContentTypeFunction(ItemsNullContentType, items)
                    ) { index ->
                        with(lessonItem) { Content(index) }
                    }
                }
            }
        }
    }
}
