/*
 * Draws the student's home screen from HomeUiState and the settings view model: a top bar, a
 * greeting with the points, and one pill button per activity. Every font size here is multiplied
 * by the user's text-size setting. The top bar's read-screen action speaks the greeting and points
 * in Spanish through FeedbackManager. Navigation happens only through the callbacks passed in.
 */
package com.pelnefen.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.components.PelneFenTopBar
import com.pelnefen.ui.components.PillButton
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.SettingsViewModel
import com.pelnefen.viewmodel.UIState.HomeUiState
import java.util.Locale

/**
 * Inicio del alumno: su nombre, sus puntos en la clase y un botón por actividad. Ajustes está en
 * la barra superior, que también lee la pantalla en voz alta.
 */
@Composable
fun HomeScreen(
    uiState: HomeUiState,
    settingsViewModel: SettingsViewModel,
    feedbackManager: FeedbackManager,
    onConjugacionPractice: () -> Unit,
    onFlashcardPractice: () -> Unit,
    onQuizPractice: () -> Unit,
    onFrasePractice: () -> Unit,
    onVocabulario: () -> Unit,
    onLeaderboard: () -> Unit,
    onSettings: () -> Unit
) {
    // textSize acts as a multiplier. For example, a scale of 1.5 turns the 28 sp greeting into 42
    // sp and the 20 sp button text into 30 sp.
    val scale = settingsViewModel.textSize.value
    // Scrolling keeps all six buttons reachable when a large text scale makes the content taller
    // than the screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Home is already the start, so the home icon does nothing here.
        PelneFenTopBar(
            title = "PelneFen",
            showBackArrow = false,
            onBackClick = {},
            onHomeClick = {},
            onSettingsClick = onSettings,
            isTtsEnabled = settingsViewModel.isTtsEnabled.value,
            onTtsClick = {
                feedbackManager.speak(
                    "Hola, ${uiState.username}. Tienes ${uiState.points} puntos.",
                    locale = Locale("es", "ES")
                )
            }
        )
        // The greeting and points shown here come from the same uiState fields that onTtsClick
        // speaks, so the screen and the spoken text agree.
        Text("Hola, ${uiState.username}", color = Color.White, fontSize = (28 * scale).sp, fontWeight = FontWeight.Bold)
        Text("${uiState.points} puntos", color = Color.White, fontSize = (22 * scale).sp)
        // These buttons are flat at 0.dp elevation, unlike PillButton's default 6.dp, and their
        // text follows the scale.
        PillButton("Conjugación", onConjugacionPractice, (20 * scale).sp, 0.dp)
        PillButton("Flashcards", onFlashcardPractice, (20 * scale).sp, 0.dp)
        PillButton("Quiz", onQuizPractice, (20 * scale).sp, 0.dp)
        PillButton("Frases", onFrasePractice, (20 * scale).sp, 0.dp)
        PillButton("Vocabulario", onVocabulario, (20 * scale).sp, 0.dp)
        PillButton("Ranking", onLeaderboard, (20 * scale).sp, 0.dp)
    }
}
