package com.pelnefen.ui.screens.ranking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.components.PelneFenTopBar
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.SettingsViewModel
import com.pelnefen.viewmodel.UIState.RankingUiState
import java.util.Locale

/**
 * Ranking de la clase: la posición del alumno y los alumnos por puntos, de más a menos (the
 * leaderboard comes sorted). Back and home in the bar both call [onBack].
 */
@Composable
fun RankingScreen(
    uiState: RankingUiState,
    settingsViewModel: SettingsViewModel,
    feedbackManager: FeedbackManager,
    onBack: () -> Unit,
    onSettings: () -> Unit
) {
    val scale = settingsViewModel.textSize.value
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        PelneFenTopBar(
            title = "RANKING",
            showBackArrow = true,
            onBackClick = onBack,
            onHomeClick = onBack,
            onSettingsClick = onSettings,
            isTtsEnabled = settingsViewModel.isTtsEnabled.value,
            onTtsClick = { feedbackManager.speak("Tu posición: ${uiState.userRank}", locale = Locale("es", "ES")) }
        )
        Text("Tu posición: ${uiState.userRank}", color = Color.White, fontSize = (22 * scale).sp, fontWeight = FontWeight.Bold)
        uiState.message?.let { Text(it, color = Color.White) }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            itemsIndexed(uiState.leaderboard) { index, user ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CardBackground.copy(alpha = 0.6f), RoundedCornerShape(16.dp))
                        .padding(16.dp)
                ) {
                    Text("${index + 1}. ${user.nombre}", color = Color.White, fontSize = (18 * scale).sp, modifier = Modifier.weight(1f))
                    Text("${user.puntos} puntos", color = Color.White, fontSize = (18 * scale).sp)
                }
            }
        }
    }
}
