package com.pelnefen.ui.screens.quiz

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.model.QuestionSummary
import com.pelnefen.ui.components.PelneFenTopBar
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.SettingsViewModel
import java.util.Locale

/**
 * Resumen de una partida: la puntuación y cada pregunta con la respuesta dada y la correcta.
 * A tap on a question calls [onReviewQuestion] with its questionIndex; [onHome] leaves from the
 * bar's home icon and the bottom button, [onBack] from the back arrow.
 */
@Composable
fun QuizSummaryScreen(
    score: Int,
    total: Int,
    summary: List<QuestionSummary>,
    settingsViewModel: SettingsViewModel,
    feedbackManager: FeedbackManager,
    onHome: () -> Unit,
    onSettings: () -> Unit,
    onReviewQuestion: (Int) -> Unit = {},
    onBack: () -> Unit
) {
    val textScale = settingsViewModel.textSize.value
    val correctCount = summary.count { it.isCorrect }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            PelneFenTopBar(
                title = "RESUMEN",
                showBackArrow = true,
                onBackClick = onBack,
                onHomeClick = onHome,
                onSettingsClick = onSettings,
                isTtsEnabled = settingsViewModel.isTtsEnabled.value,
                onTtsClick = {
                    feedbackManager.speak(
                        "Puntuación: $score de $total. Respuestas correctas: $correctCount de ${summary.size}.",
                        locale = Locale("es", "ES")
                    )
                }
            )

            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Puntuación: $score / $total",
                color = Color.White,
                fontSize = (28 * textScale).sp,
                fontWeight = FontWeight.Bold
            )
            if (summary.isNotEmpty()) {
                Text(
                    text = "Respuestas correctas: $correctCount / ${summary.size}",
                    color = Color.White.copy(alpha = 0.9f),
                    fontSize = (16 * textScale).sp
                )
            }
            Spacer(modifier = Modifier.height(16.dp))

            // Weight 1f keeps the home button at the bottom however long the list is.
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(summary) { item ->
                    SummaryItemCard(item, textScale) { onReviewQuestion(item.questionIndex) }
                }
            }

            Button(
                onClick = onHome,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp).height(56.dp),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(containerColor = Color.White),
                elevation = ButtonDefaults.buttonElevation(defaultElevation = 6.dp)
            ) {
                Text("Volver al inicio", color = PelneFenPurple, fontSize = (18 * textScale).sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

/** One answered question: green border when right, red when wrong. */
@Composable
private fun SummaryItemCard(item: QuestionSummary, textScale: Float, onClick: () -> Unit) {
    val markColor = if (item.isCorrect) Color(0xFF4CAF50) else Color(0xFFF44336)
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(20.dp),
        colors = CardDefaults.cardColors(containerColor = CardBackground.copy(alpha = 0.5f)),
        border = BorderStroke(2.dp, markColor)
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = if (item.isCorrect) Icons.Default.CheckCircle else Icons.Default.Cancel,
                contentDescription = if (item.isCorrect) "Correcta" else "Incorrecta",
                tint = markColor
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "${item.questionIndex + 1}. ${item.questionText}",
                    color = Color.White,
                    fontSize = (18 * textScale).sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text("Tu respuesta: ${item.userAnswer}", color = Color.White, fontSize = (15 * textScale).sp)
                Text("Respuesta correcta: ${item.correctAnswer}", color = Color.White, fontSize = (15 * textScale).sp)
            }
        }
    }
}
