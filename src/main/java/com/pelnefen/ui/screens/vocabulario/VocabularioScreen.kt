/*
 * Lists the student's words grouped by tema and reads them aloud through the shared
 * FeedbackManager. Every text size is a base size multiplied by the SettingsViewModel's textSize,
 * and isTtsEnabled is passed to the top bar. Both a row tap and the top-bar read action stop what
 * is being read before queuing words, so a new request replaces the old one instead of waiting
 * behind it. Whether anything is heard still depends on FeedbackManager, which stays silent while
 * read-aloud is off.
 */
package com.pelnefen.ui.screens.vocabulario

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.components.PelneFenTopBar
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.SettingsViewModel
import java.util.Locale

/**
 * Vocabulario del alumno, agrupado por tema. Tocar una palabra la lee en voz alta (inglés y luego
 * español); la barra lee todas. Atrás e inicio llaman a [onBack].
 */
@Composable
fun VocabularioScreen(
    vocabulario: List<VocabWord>,
    onBack: () -> Unit,
    settingsViewModel: SettingsViewModel,
    feedbackManager: FeedbackManager,
    onNavigateToSettings: () -> Unit
) {
    // A state read, so changing the size in settings recomposes this screen with the new scale.
    val textScale = settingsViewModel.textSize.value
    // Both calls use QUEUE_ADD, so the Spanish word waits for the English one instead of cutting
    // it off; the callers stop first, so queuing starts from silence.
    fun read(word: VocabWord) {
        feedbackManager.speak(word.ingles, locale = Locale.ENGLISH, queueMode = TextToSpeech.QUEUE_ADD)
        feedbackManager.speak(word.espanol, locale = Locale("es", "ES"), queueMode = TextToSpeech.QUEUE_ADD)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            // Back and home both call onBack. The read-all action stops current reading and queues
            // every word in list order, English then Spanish for each, so three words queue six
            // utterances.
            PelneFenTopBar(
                title = "VOCABULARIO",
                showBackArrow = true,
                onBackClick = onBack,
                onHomeClick = onBack,
                onSettingsClick = onNavigateToSettings,
                isTtsEnabled = settingsViewModel.isTtsEnabled.value,
                onTtsClick = { feedbackManager.stop(); vocabulario.forEach { read(it) } }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // An empty list shows a centred note instead of an empty LazyColumn.
            if (vocabulario.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("No hay vocabulario disponible.", color = Color.White, fontSize = (18 * textScale).sp)
                }
            } else {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // groupBy keeps each tema in the order it first appears and the words in their
                    // list order, so words in temas A, B, A show as A with two words, then B; the
                    // grouping is rebuilt on each recomposition.
                    vocabulario.groupBy { it.tema }.forEach { (tema, words) ->
                        item { Text("Tema: $tema", color = Color.White, fontSize = (22 * textScale).sp, fontWeight = FontWeight.Bold) }
                        // Rows have no key, so they are told apart by position. The whole row is
                        // the click target: it stops current reading and queues this word alone.
                        items(words) { word ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(CardBackground.copy(alpha = 0.7f), RoundedCornerShape(20.dp))
                                    .clickable { feedbackManager.stop(); read(word) }
                                    .padding(16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // contentDescription is null, so screen readers skip the picture;
                                // imagen must be a drawable resource id, as its annotation on
                                // VocabWord requires.
                                Image(painterResource(word.imagen), contentDescription = null, modifier = Modifier.size(40.dp))
                                Spacer(Modifier.width(12.dp))
                                Column(Modifier.weight(1f)) {
                                    Text(word.ingles, color = Color.White, fontSize = (20 * textScale).sp, fontWeight = FontWeight.Bold)
                                    Text(word.espanol, color = Color.White.copy(alpha = 0.85f), fontSize = (16 * textScale).sp)
                                }
                                // The speaker icon has no click of its own; the row's click
                                // handles it.
                                Icon(Icons.Default.VolumeUp, contentDescription = "Escuchar", tint = Color.White)
                            }
                        }
                    }
                }
            }
        }
    }
}
