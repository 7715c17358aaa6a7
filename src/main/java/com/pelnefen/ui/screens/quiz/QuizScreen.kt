/*
 * Renders one quiz question in two modes: answering, where the user picks an option, can ask for a
 * hint and confirms finishing through a dialog; and review, where options are coloured against the
 * correct answer and navigation leads back to the summary. QuizScreen keeps no quiz state of its
 * own except the finish-dialog flag. Every choice, hint and navigation is reported upward through
 * callbacks, and the caller must recompose it with the new selectedIndex, hiddenOptions,
 * currentIndex and coin count. Text size and letter spacing come from SettingsViewModel, and
 * spoken reading goes through FeedbackManager. QuizOptionButton and NavigationButton only draw
 * pill-shaped buttons and forward clicks.
 */
package com.pelnefen.ui.screens.quiz

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.R
import com.pelnefen.ui.components.PelneFenTopBar
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.SettingsViewModel
import java.util.Locale

// PANTALLA DE QUIZ
@Composable
fun QuizScreen(
    question: String, options: List<String>, currentIndex: Int, totalQuestions: Int,
    selectedIndex: Int?,
    isReview: Boolean = false, correctIndex: Int? = null,
    userCoins: Int, hiddenOptions: List<Int>, onHintClick: () -> Unit,
    settingsViewModel: SettingsViewModel, feedbackManager: FeedbackManager,
    onHomeClick: () -> Unit, onBackArrowClick: () -> Unit, onSettingsClick: () -> Unit,
    onAnteriorClick: () -> Unit, onSiguienteClick: () -> Unit,
    onOptionSelected: (String) -> Unit,
    onFinishConfirmed: () -> Unit = {}, onSummaryClick: () -> Unit = {}
) {
    // Every font size on the screen is a base size multiplied by this factor; for example, a
    // factor of 1.5 turns the base 16 into 24.sp and the question's 30 into 45.sp.
    val fontSizeFactor = settingsViewModel.textSize.value
    val additionalLetterSpacing = if (settingsViewModel.isTextSpacing.value) 2.sp else 0.sp
    val quizBackgroundBrush = Brush.verticalGradient(colors = listOf(PelneFenPink, PelneFenPurple))
    // This is the only local state. remember keeps it across recompositions, so the dialog stays
    // open while the parent redraws the screen.
    var showFinishDialog by remember { mutableStateOf(false) }

    // The dialog is only opened by the finish button in answering mode. Confirming clears the flag
    // before calling onFinishConfirmed. Dismissing or tapping outside only closes it.
    if (showFinishDialog) {
        AlertDialog(
            onDismissRequest = { showFinishDialog = false },
            confirmButton = {
                TextButton(onClick = { showFinishDialog = false; onFinishConfirmed() }) {
                    Text("Sí, terminar y revisar", fontSize = (16 * fontSizeFactor).sp, fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = { TextButton(onClick = { showFinishDialog = false }) { Text("Seguir respondiendo", fontSize = (16 * fontSizeFactor).sp) } },
            title = { Text("¿Has terminado?", fontSize = (20 * fontSizeFactor).sp, fontWeight = FontWeight.Bold) },
            text = { Text("¿Estás seguro de que quieres enviar tus respuestas y ver el resumen?", fontSize = (16 * fontSizeFactor).sp) },
            containerColor = Color.White, titleContentColor = PelneFenPurple, textContentColor = Color.Black
        )
    }

    Box(modifier = Modifier.fillMaxSize().background(quizBackgroundBrush).systemBarsPadding()) {
        Column(modifier = Modifier.fillMaxSize().padding(vertical = 16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            // In review the back arrow returns to the summary instead of calling onBackArrowClick.
            // For reading aloud, the first speak uses QUEUE_FLUSH to drop anything already queued
            // and read the question. The second uses QUEUE_ADD so the options are read after it,
            // each labelled by 'A' plus its index; index 2 becomes "Opción C".
            PelneFenTopBar(
                title = if (isReview) "REVISIÓN QUIZ" else "QUIZ", showBackArrow = true,
                onBackClick = { if (isReview) onSummaryClick() else onBackArrowClick() },
                onHomeClick = onHomeClick, onSettingsClick = onSettingsClick,
                isTtsEnabled = settingsViewModel.isTtsEnabled.value,
                onTtsClick = {
                    feedbackManager.speak("Pregunta número $currentIndex de $totalQuestions. $question.", locale = Locale("es", "ES"), queueMode = TextToSpeech.QUEUE_FLUSH)
                    val optText = options.mapIndexed { i, opt -> "Opción ${('A' + i)}: $opt" }
                    feedbackManager.speak(optText.joinToString(". "), locale = null, queueMode = TextToSpeech.QUEUE_ADD)
                }
            )

            // A right-aligned badge shows userCoins exactly as passed in; no coins are spent or
            // checked here.
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                Surface(shape = RoundedCornerShape(50), color = Color(0xFFFFD700), shadowElevation = 4.dp) {
                    Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                        Icon(imageVector = Icons.Filled.MonetizationOn, contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.Black)
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(text = userCoins.toString(), color = Color.Black, fontWeight = FontWeight.Bold)
                    }
                }
            }

            // weight(1f) gives this box all the height left between the coin row and the bottom
            // buttons, so the navigation row stays pinned while the question block is centred.
            Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 24.dp), contentAlignment = Alignment.Center) {
                Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
                    Surface(
                        shape = RoundedCornerShape(50), color = CardBackground.copy(alpha = 0.5f), shadowElevation = 4.dp
                    ) {
                        // The label and the progress bar each get weight 1f, so they split the
                        // pill's width equally. The label is cut to one line with an ellipsis.
                        Row(modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = "Pregunta $currentIndex/$totalQuestions", color = Color.White,
                                fontSize = (14 * fontSizeFactor).sp, fontWeight = FontWeight.Bold,
                                letterSpacing = additionalLetterSpacing, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f)
                            )
                            Spacer(modifier = Modifier.width(12.dp))
                            // currentIndex is treated as 1-based here and in the last-question
                            // checks. For example, question 3 of 10 fills the bar to 0.3, and
                            // question 10 of 10 fills it completely.
                            LinearProgressIndicator(
                                progress = { currentIndex.toFloat() / totalQuestions.toFloat() },
                                modifier = Modifier.weight(1f).height(6.dp).clip(RoundedCornerShape(3.dp)),
                                color = Color.White, trackColor = Color.White.copy(alpha = 0.3f)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(32.dp))
                    Text(
                        text = question, color = Color.White, fontSize = (30 * fontSizeFactor).sp, fontWeight = FontWeight.SemiBold,
                        letterSpacing = additionalLetterSpacing, textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    // Alineación a la izquierda para la columna de botones
                    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
                        // In answering mode, options whose index is in hiddenOptions become a 56dp
                        // spacer, the same height as an option button, so the remaining options
                        // keep their places. In review every option is drawn, hidden or not.
                        options.forEachIndexed { index, option ->
                            if (!isReview && index in hiddenOptions) { Spacer(modifier = Modifier.height(56.dp)) }
                            else {
                                // In review, the correct option is green, and the user's choice is
                                // red only when it differs from correctIndex. With correctIndex 1
                                // and selectedIndex 3, B is green and D is red. If both are equal,
                                // only the green branch applies. In answering mode, only the
                                // selected option gets a white highlight.
                                var optionBgColor = CardBackground.copy(alpha = 0.15f)
                                var optionBorderColor: Color? = null
                                if (isReview) {
                                    if (correctIndex != null && index == correctIndex) { optionBgColor = Color(0xFF4CAF50).copy(alpha = 0.6f); optionBorderColor = Color.Green }
                                    else if (selectedIndex != null && index == selectedIndex && (correctIndex == null || index != correctIndex)) { optionBgColor = Color(0xFFF44336).copy(alpha = 0.6f); optionBorderColor = Color.Red }
                                } else if (selectedIndex != null && index == selectedIndex) { optionBgColor = Color.White.copy(alpha = 0.3f); optionBorderColor = Color.White }
                                // The selection is reported as the option's index in text form,
                                // not its label, so the third option sends "2". In review the
                                // click does nothing.
                                QuizOptionButton(text = "${('A' + index)} - $option", containerColor = optionBgColor, borderColor = optionBorderColor, fontSize = (18 * fontSizeFactor).sp, letterSpacing = additionalLetterSpacing, onClick = { if (!isReview) onOptionSelected(index.toString()) })
                            }
                        }
                    }
                }
            }

            // The hint button exists only in answering mode. Its 80dp bottom padding lifts it
            // clear of the navigation row below.
            if (!isReview) {
                Box(modifier = Modifier.fillMaxWidth().padding(end = 24.dp, bottom = 80.dp), contentAlignment = Alignment.BottomEnd) {
                    SmallFloatingActionButton(onClick = onHintClick, containerColor = PelneFenPurple, contentColor = Color(0xFFFFD700), content = { Icon(painter = painterResource(id = R.drawable.bombilla_tip), contentDescription = "Pista", modifier = Modifier.size(24.dp)) })
                }
            }

            // In answering mode this row holds two buttons of equal weight. In review it holds
            // three, weighted 1 : 1.2 : 1, so "Resumen" gets slightly more width.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top
            ) {
                // --- BOTÓN ANTERIOR ---
                NavigationButton(
                    text = if (isReview) "Ant." else "anterior",
                    icon = Icons.Filled.ArrowBack,
                    onClick = onAnteriorClick,
                    modifier = Modifier.weight(1f),
                    compact = false,
                    fontSize = if (isReview) (12 * fontSizeFactor).sp else (16 * fontSizeFactor).sp,
                    isReviewButton = isReview // Activa el padding específico
                )
                
                // --- LÓGICA DE MODO REVISIÓN VS MODO TEST ---
                if (isReview) {
                    // This button jumps straight back to the summary from any question being
                    // reviewed.
                    NavigationButton(
                        text = "Resumen",
                        icon = Icons.Filled.List,
                        onClick = onSummaryClick,
                        modifier = Modifier.weight(1.2f),
                        compact = true,
                        fontSize = (12 * fontSizeFactor).sp,
                        isReviewButton = true // Activa el padding específico
                    )
                    // On the last question "Sig." opens the summary instead of calling
                    // onSiguienteClick, so review never moves past the final question.
                    NavigationButton(
                        text = "Sig.",
                        icon = Icons.Filled.ArrowForward,
                        onClick = { if (currentIndex == totalQuestions) onSummaryClick() else onSiguienteClick() },
                        modifier = Modifier.weight(1f),
                        compact = true,
                        fontSize = (12 * fontSizeFactor).sp,
                        isReviewButton = true // Activa el padding específico
                    )
                } else {
                    // On the last question the button changes its label and icon and opens the
                    // confirmation dialog rather than calling a callback directly.
                    // onFinishConfirmed only runs after the user confirms.
                    val isLastQuestion = currentIndex == totalQuestions
                    NavigationButton(
                        text = if (isLastQuestion) "finalizar" else "siguiente",
                        icon = if (isLastQuestion) Icons.Filled.Check else Icons.Filled.ArrowForward,
                        onClick = { if (isLastQuestion) showFinishDialog = true else onSiguienteClick() },
                        modifier = Modifier.weight(1f),
                        compact = true,
                        fontSize = (16 * fontSizeFactor).sp,
                        isReviewButton = false // Comportamiento normal
                    )
                }
            }
        }
    }
}

/**
 * Draws a full-width 56dp pill; that height is why hidden options are replaced by 56dp spacers. A
 * border is added only when borderColor is non-null, and elevation is zero in both states, so the
 * translucent colours show without a shadow.
 */
@Composable
private fun QuizOptionButton(
    text: String,
    containerColor: Color,
    borderColor: Color?,
    fontSize: TextUnit,
    letterSpacing: TextUnit,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(56.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp, pressedElevation = 0.dp),
        border = borderColor?.let { BorderStroke(2.dp, it) }
    ) {
        // The text is placed at the vertical centre of the left edge, inset 16dp, so the letter
        // prefixes line up down the column whatever the option's length.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Text(
                text = text,
                color = Color.White,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = letterSpacing,
                // Texto a la izquierda, centrado verticalmente
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp)
            )
        }
    }
}

/**
 * The caller's modifier is extended with the height rather than replaced, so the Row weights
 * passed in still apply.
 */
@Composable
private fun NavigationButton(
    text: String,
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    fontSize: TextUnit,
    isReviewButton: Boolean = false
) {
    // isReviewButton narrows the horizontal padding to 8dp and the icon to 18dp so three buttons
    // fit in one row. Otherwise the Material default padding is used.
    Button(
        onClick = onClick, modifier = modifier.height(56.dp), shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = CardBackground.copy(alpha = 0.5f)),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 6.dp, pressedElevation = 2.dp),
        // Padding menor si es un botón de revisión
        contentPadding = if (isReviewButton) PaddingValues(horizontal = 8.dp) else ButtonDefaults.ContentPadding
    ) {
        Icon(imageVector = icon, contentDescription = null, tint = Color.White, modifier = Modifier.size(if (isReviewButton) 18.dp else 24.dp))
        // compact only shrinks the gap between icon and text from 8dp to 4dp; it does not change
        // padding or icon size.
        Spacer(modifier = Modifier.width(if (compact) 4.dp else 8.dp))
        // Labels are limited to one line with no ellipsis, which is why review mode uses the short
        // "Ant." and "Sig." with a 12 base size.
        Text(text = text, color = Color.White, fontSize = fontSize, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}
