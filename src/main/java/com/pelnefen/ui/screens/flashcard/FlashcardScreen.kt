/*
 * Runs a two-stage flashcard study flow, with the stage held in local Compose state. First it
 * lists the distinct lesson ids found on visible cards. Then it shows a flip-card viewer over the
 * visible cards of the chosen lesson. Picking a lesson sets selectedLesson and resets currentIndex
 * to 0, and the back arrow, system back and home button clear selectedLesson to return to the
 * list. A tap flips the card by animating a Y-axis rotation between 0 and 180 degrees, and
 * FlashcardFace draws whichever side is facing up. Speech goes through FeedbackManager.speak, and
 * text size comes from SettingsViewModel.textSize.
 */
package com.pelnefen.ui.screens.flashcard

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.pelnefen.model.Flashcard
import com.pelnefen.ui.components.PelneFenTopBar
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.SettingsViewModel
import java.util.Locale

/**
 * The whole screen is driven by two remembered values: a null selectedLesson means the lesson list
 * is shown, and a non-null one means the study view is shown. Nothing is persisted outside this
 * composition.
 */
@Composable
fun FlashcardScreen(
    allFlashcards: List<Flashcard>,
    settingsViewModel: SettingsViewModel,
    feedbackManager: FeedbackManager,
    onHomeClick: () -> Unit,
    onSettingsClick: () -> Unit
) {
    // 1. ESTADOS
    var selectedLesson by remember { mutableStateOf<String?>(null) }
    // This index is shared by every lesson and is only reset to 0 when a lesson card is clicked,
    // so returning to the list and picking a lesson always starts from the first card.
    var currentIndex by remember { mutableStateOf(0) }

    // Enabled only while studying, so on the lesson list the system back press is left to the
    // enclosing back handling.
    BackHandler(enabled = selectedLesson != null) {
        selectedLesson = null
    }

    val gradientBrush = Brush.verticalGradient(colors = listOf(PelneFenPink, PelneFenPurple))

    // Lesson Filtering
    val currentDeck = remember(selectedLesson, allFlashcards) {
        // Keyed on both the lesson and the card list, so the deck is rebuilt when either changes.
        // Hidden cards are dropped here as well, so the counter and the navigation limits only
        // count visible cards.
        if (selectedLesson == null) emptyList()
        else allFlashcards.filter { it.lessonId == selectedLesson && it.isVisible }
    }

    // 2. PANTALLA DE SELECCIÓN DE TEMA
    if (selectedLesson == null) {
        // Distinct keeps first-appearance order. Visible cards with lesson ids "A", "B", "A" and
        // "" give the list ["A", "B"]. A lesson whose cards are all hidden never appears.
        val lessons = allFlashcards.filter { it.isVisible }.map { it.lessonId }.distinct().filter { it.isNotBlank() }

        Box(modifier = Modifier.fillMaxSize().background(gradientBrush).systemBarsPadding(), contentAlignment = Alignment.TopStart) {
            Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
                PelneFenTopBar(
                    title = "ELIGE TEMA",
                    showBackArrow = true,
                    onBackClick = onHomeClick,
                    onHomeClick = onHomeClick,
                    onSettingsClick = onSettingsClick
                )
                Spacer(modifier = Modifier.height(24.dp))
                // This message is shown when there are no visible cards, or when every visible
                // card has a blank lesson id.
                if (lessons.isEmpty()) {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("No hay lecciones disponibles.", color = Color.White, fontSize = 18.sp) }
                } else {
                    LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                        // The lesson id itself is both the key that is stored and the label that
                        // is shown.
                        items(lessons) { lessonId ->
                            Card(
                                modifier = Modifier.fillMaxWidth().clickable { selectedLesson = lessonId; currentIndex = 0 },
                                colors = CardDefaults.cardColors(containerColor = CardBackground),
                                border = BorderStroke(2.dp, PelneFenPink.copy(alpha = 0.5f)),
                                shape = RoundedCornerShape(20.dp)
                            ) {
                                Row(Modifier.padding(24.dp), verticalAlignment = Alignment.CenterVertically) {
                                    Text(lessonId, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // 3. PANTALLA DE ESTUDIO (FLASHCARDS)
    else {
        // Uses getOrNull rather than indexing, so an index past the end of the deck yields null
        // instead of throwing. This can happen when allFlashcards shrinks while a lesson is open,
        // and null routes to the error view below.
        val current = currentDeck.getOrNull(currentIndex)
        // This value multiplies the base font sizes. With a value of 1.5, the counter becomes 24sp
        // and the card word becomes 72sp.
        val textScale = settingsViewModel.textSize.value

        // --- LÓGICA DE ROTACIÓN ---
        // Reiniciamos el estado de la carta si cambia de palabra
        var rotated by remember(current?.native) { mutableStateOf(false) }
        // Animates over 400 ms toward 180 when flipped and 0 when not. The face shown below
        // switches when this value crosses 90, which is the point where the card is edge-on.
        val rotation by animateFloatAsState(
            targetValue = if (rotated) 180f else 0f,
            animationSpec = tween(400),
            label = "rotation"
        )

        // This view is reached when the deck is empty or the index is out of range. The Volver
        // button clears the lesson to go back to the list.
        if (current == null) {
            Box(modifier = Modifier.fillMaxSize().background(gradientBrush), contentAlignment = Alignment.Center) {
                Text("Error: Lección vacía", color = Color.White); Button(onClick = { selectedLesson = null }) { Text("Volver") }
            }
        } else {
            Box(modifier = Modifier.fillMaxSize().background(gradientBrush).systemBarsPadding(), contentAlignment = Alignment.TopStart) {
                Column(
                    modifier = Modifier.fillMaxSize().padding(vertical = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The home action clears the lesson before navigating away, so the next visit
                    // opens on the lesson list rather than mid-deck.
                    PelneFenTopBar(
                        title = selectedLesson ?: "FLASHCARD",
                        showBackArrow = true,
                        onBackClick = { selectedLesson = null },
                        onHomeClick = { selectedLesson = null; onHomeClick() },
                        onSettingsClick = onSettingsClick
                    )

                    // CONTADOR
                    Surface(shape = RoundedCornerShape(50), color = CardBackground.copy(alpha = 0.5f), shadowElevation = 0.dp) {
                        // The counter is one-based for display. Index 0 in a deck of 5 reads "1 /
                        // 5".
                        Text(text = "${currentIndex + 1} / ${currentDeck.size}", color = Color.White, fontSize = (16 * textScale).sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
                    }

                    Spacer(modifier = Modifier.height(24.dp))

                    // --- ÁREA DE LA CARTA FLIP ---
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(0.85f)
                            .aspectRatio(0.75f)
                            .graphicsLayer {
                                // The rotation is in degrees around the vertical axis, taken from
                                // the animated value, so the whole box, faces included, turns.
                                rotationY = rotation
                                // The camera distance is scaled by screen density so the
                                // perspective depth looks the same across displays.
                                cameraDistance = 12f * density
                            }
                            .clickable { rotated = !rotated },
                        contentAlignment = Alignment.Center
                    ) {
                        // Hasta 90 grados mostramos el anverso, después el reverso
                        if (rotation <= 90f) {
                            // The front shows the native word without an image. Its audio is
                            // spoken with the Spanish (Spain) locale, while the back calls speak
                            // without a locale argument.
                            FlashcardFace(
                                word = current.native,
                                imageUrl = null, // Sin imagen en el anverso
                                fontScale = textScale,
                                onAudioClick = { feedbackManager.speak(current.native, locale = Locale("es", "ES")) },
                                isBack = false
                            )
                        } else {
                            // Invertimos el reverso para que se lea bien al girar
                            Box(modifier = Modifier.graphicsLayer { rotationY = 180f }) {
                                // The back shows the flashcard text and the optional image. The
                                // wrapper's extra 180 degrees cancels the parent's rotation so
                                // that this text reads the right way round.
                                FlashcardFace(
                                    word = current.flashcard,
                                    imageUrl = current.imageUrl,
                                    fontScale = textScale,
                                    onAudioClick = { feedbackManager.speak(current.flashcard) },
                                    isBack = true
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                    // The hint follows the rotated flag rather than the animated angle, so it
                    // changes at the moment of the tap, before the flip finishes.
                    Text(
                        text = if (rotated) "Toca para ver el anverso" else "Toca para ver la respuesta",
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 14.sp
                    )

                    // This takes up all the leftover height, which pushes the navigation row to
                    // the bottom of the screen.
                    Spacer(modifier = Modifier.weight(1f))

                    // --- BOTONES DE NAVEGACIÓN ---
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The button resets rotated so the previous card starts front-up. The
                        // bounds check in onClick repeats the enabled rule, so the index never
                        // drops below 0.
                        Button(
                            onClick = { rotated = false; if (currentIndex > 0) currentIndex-- },
                            modifier = Modifier.weight(1f).height(56.dp),
                            enabled = currentIndex > 0,
                            colors = ButtonDefaults.buttonColors(containerColor = Color.White.copy(alpha = 0.3f))
                        ) { Text("Anterior") }

                        // With 3 cards, Next is enabled at indices 0 and 1 and disabled at 2, so
                        // the index never passes size - 1.
                        Button(
                            onClick = { rotated = false; if (currentIndex < currentDeck.size - 1) currentIndex++ },
                            modifier = Modifier.weight(1f).height(56.dp),
                            enabled = currentIndex < currentDeck.size - 1,
                            colors = ButtonDefaults.buttonColors(containerColor = Color.White.copy(alpha = 0.3f))
                        ) { Text("Siguiente") }
                    }
                }
            }
        }
    }
}

/**
 * Draws one side of a card, filling its parent. The caller chooses the side by passing isBack, and
 * the caller supplies the audio action.
 */
@Composable
fun FlashcardFace(
    word: String,
    imageUrl: String?,
    fontScale: Float,
    onAudioClick: () -> Unit,
    isBack: Boolean
) {
    Card(
        modifier = Modifier.fillMaxSize(),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White.copy(alpha = 0.25f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Imagen (Solo visible en el reverso)
            if (isBack && !imageUrl.isNullOrBlank()) {
                // The image appears only on the back and only when the URL is non-blank. Its
                // weight(1f) gives it whatever height the text and button leave free.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = word,
                    modifier = Modifier.fillMaxWidth().weight(1f).padding(8.dp),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            // The font size scales with fontScale, while the line height stays fixed at 50sp.
            Text(
                text = word,
                color = Color.White,
                fontSize = (48 * fontScale).sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 50.sp
            )

            Spacer(modifier = Modifier.height(24.dp))

            FilledTonalIconButton(
                onClick = onAudioClick,
                modifier = Modifier.size(64.dp),
                colors = IconButtonDefaults.filledTonalIconButtonColors(
                    containerColor = Color.White.copy(alpha = 0.3f)
                )
            ) {
                // The icon has a null content description, so it is not announced on its own.
                Icon(Icons.Default.VolumeUp, null, tint = Color.White, modifier = Modifier.size(32.dp))
            }

            // The bottom gap is added only when no image was drawn, which covers the front and a
            // back without an image.
            if (!isBack || imageUrl.isNullOrBlank()) {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
