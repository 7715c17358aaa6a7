/*
 * Shows one multiple-choice conjugation question with lettered options, a coin counter, a hint
 * button and navigation buttons, in either answering mode or review mode, chosen by isReview. The
 * caller holds all answer state. The screen reads selectedIndex, correctIndex and hiddenOptions,
 * and it reports taps back through callbacks, passing the tapped option's position as a string.
 * The only local state is the finish-dialog flag. The "finalizar" button sets it on the last
 * question, and the user must confirm the dialog before onFinishConfirmed runs. Two private
 * composables draw the option rows and the navigation buttons.
 */
package com.pelnefen.ui.screens.conjugacion

import android.speech.tts.TextToSpeech
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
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
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.List as ListIcon
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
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
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.components.PelneFenTopBar
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.SettingsViewModel
import java.util.Locale

/**
 * currentIndex is shown as it is and compared with totalQuestions to detect the last question, so
 * it is expected to be 1-based, while selectedIndex, correctIndex and hiddenOptions use 0-based
 * option positions.
 */
@Composable
fun ConjugacionOpcionesScreen(
    question: String,
    options: List<String>,
    currentIndex: Int,
    totalQuestions: Int,
    selectedIndex: Int?,
    isReview: Boolean = false,
    correctIndex: Int? = null,
    onHomeClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onBackArrowClick: () -> Unit,
    settingsViewModel: SettingsViewModel,
    feedbackManager: FeedbackManager,
    onAnteriorClick: () -> Unit,
    onSiguienteClick: () -> Unit,
    onOptionSelected: (String) -> Unit,
    onFinishConfirmed: () -> Unit = {}, // Se invoca al confirmar el diálogo de finalizar
    userCoins: Int,
    hiddenOptions: List<Int>,
    onHintClick: () -> Unit,
    onResumenClick: () -> Unit = {}
) {
    // Vertical gradient from pink at the top to purple at the bottom, used as the whole screen's
    // background.
    val gradient = Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple))

    // Estado para controlar el Dialog de finalizar
    var showFinishDialog by remember { mutableStateOf(false) }

    // --- DIALOG DE FINALIZAR ---
    if (showFinishDialog) {
        // Tapping outside the dialog or "No" only clears the flag. "Sí" clears it first and then
        // calls onFinishConfirmed, so finishing always needs an explicit confirmation.
        AlertDialog(
            onDismissRequest = { showFinishDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showFinishDialog = false
                    onFinishConfirmed()
                }) { Text("Sí") }
            },
            dismissButton = {
                TextButton(onClick = { showFinishDialog = false }) { Text("No") }
            },
            title = { Text("Finalizar") },
            text = { Text("¿Quieres finalizar?") },
            containerColor = Color.White,
            titleContentColor = PelneFenPurple,
            textContentColor = Color.Black
        )
    }

    // background is applied before systemBarsPadding, so the gradient fills the area behind the
    // system bars while the content is inset from them.
    Box(modifier = Modifier.fillMaxSize().background(gradient).systemBarsPadding()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // In review the back arrow returns to the summary instead of calling onBackArrowClick.
            // The TTS action first flushes any queued speech with a Spanish "question N of M"
            // line, then queues the question followed by each option. 'A' + index is Char
            // arithmetic, so index 0 reads "Opción A" and index 2 reads "Opción C".
            PelneFenTopBar(
                title = if(isReview) "REVISIÓN" else "CONJUGACIÓN",
                showBackArrow = true,
                onBackClick = {
                    if (isReview) onResumenClick() else onBackArrowClick()
                },
                onHomeClick = onHomeClick,
                onSettingsClick = onSettingsClick,
                isTtsEnabled = settingsViewModel.isTtsEnabled.value,
                onTtsClick = {
                    feedbackManager.speak("Pregunta número $currentIndex de $totalQuestions.", locale = Locale("es","ES"), queueMode = TextToSpeech.QUEUE_FLUSH)
                    val speechOptions = options.mapIndexed { index, opt ->
                        "Opción ${'A' + index}: $opt"
                    }
                    feedbackManager.speak("$question. ${speechOptions.joinToString(". ")}", locale = null, queueMode = TextToSpeech.QUEUE_ADD)
                }
            )

            // Arrangement.End pushes the coin counter to the right edge, under the top bar.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 50 percent corner radius gives the gold counter fully rounded ends.
                Surface(
                    shape = RoundedCornerShape(50),
                    color = Color(0xFFFFD700),
                    shadowElevation = 4.dp
                ) {
                    Row(modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp)) {
                        Icon(Icons.Default.MonetizationOn, null, modifier = Modifier.size(20.dp), tint = Color.Black)
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(text = "$userCoins", color = Color.Black, fontWeight = FontWeight.Bold)
                    }
                }
            }

            // weight(1f) lets this area take all the height left between the coin row and the
            // bottom controls, and it centres the question block vertically inside it.
            Box(
                modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Surface(
                        shape = RoundedCornerShape(50),
                        color = CardBackground.copy(alpha = 0.5f),
                        shadowElevation = 4.dp
                    ) {
                        // Progress label, for example "3/10". No offset is added to currentIndex
                        // here.
                        Text(
                            text = "$currentIndex/$totalQuestions",
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    Spacer(modifier = Modifier.height(32.dp))

                    Text(
                        text = question,
                        color = Color.White,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )

                    Spacer(modifier = Modifier.height(32.dp))

                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // In answering mode a hidden option is replaced by a 56 dp spacer, the
                        // same height as an option button, so the remaining options keep their
                        // positions. Review mode ignores hiddenOptions and shows every option.
                        options.forEachIndexed { index, option ->
                            if (!isReview && hiddenOptions.contains(index)) {
                                Spacer(modifier = Modifier.height(56.dp))
                            } else {
                                // Both values are assigned in every branch of the when below,
                                // which satisfies Kotlin's definite-assignment rule for these
                                // vals.
                                val bgColor: Color
                                val strokeColor: Color?
                                when {
                                    // The correct-answer branch is checked first. If the user
                                    // picked the right option it shows only green. With
                                    // correctIndex 1 and selectedIndex 3, row B is green, row D is
                                    // red and the rest stay neutral.
                                    isReview -> {
                                        when {
                                            correctIndex != null && index == correctIndex -> { bgColor = Color(0xFF4CAF50).copy(alpha = 0.6f); strokeColor = Color.Green }
                                            selectedIndex != null && index == selectedIndex -> { bgColor = Color(0xFFF44336).copy(alpha = 0.6f); strokeColor = Color.Red }
                                            else -> { bgColor = CardBackground.copy(alpha = 0.15f); strokeColor = null }
                                        }
                                    }
                                    // While answering, the chosen option gets a translucent white
                                    // fill and a white border, and correctness is not revealed.
                                    selectedIndex != null && index == selectedIndex -> { bgColor = Color.White.copy(alpha = 0.3f); strokeColor = Color.White }
                                    else -> { bgColor = CardBackground.copy(alpha = 0.15f); strokeColor = null }
                                }
                                // Taps do nothing in review. Otherwise the callback receives the
                                // position as text, for example "2" for option C, not the option's
                                // wording.
                                ConjugacionOptionButton(
                                    text = "${'A' + index} - $option",
                                    containerColor = bgColor,
                                    borderColor = strokeColor,
                                    onClick = { if (!isReview) onOptionSelected(index.toString()) }
                                )
                            }
                        }
                    }
                }
            }

            // The hint button shows only while answering. It sits in its own full-width row above
            // the navigation buttons, aligned bottom-right, and its 80 dp bottom padding adds
            // space between them.
            if (!isReview) {
                Box(
                    modifier = Modifier.fillMaxWidth().padding(start = 0.dp, top = 0.dp, end = 24.dp, bottom = 80.dp),
                    contentAlignment = Alignment.BottomEnd
                ) {
                    SmallFloatingActionButton(
                        onClick = onHintClick,
                        containerColor = PelneFenPurple,
                        contentColor = Color(0xFFFFD700)
                    ) {
                        Icon(Icons.Default.Info, contentDescription = "Pista")
                    }
                }
            }

            // --- BOTONES DE NAVEGACIÓN ---
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The previous button appears in both modes. It goes compact in review, where
                // three buttons share the row.
                NavigationButton(
                    text = "Ant.",
                    icon = Icons.Default.ArrowBack,
                    onClick = onAnteriorClick,
                    modifier = Modifier.weight(1f),
                    isReversed = false,
                    isCompact = isReview
                )

                if (isReview) {
                    // Weights 1, 1.2 and 1 give the summary button 1.2/3.2, about 37 percent of
                    // the row width left after the 12 dp gaps.
                    NavigationButton("Resumen", Icons.Default.ListIcon, onResumenClick, Modifier.weight(1.2f), true, isCompact = true)
                    // On the last reviewed question, "Sig." opens the summary instead of calling
                    // onSiguienteClick.
                    NavigationButton("Sig.", Icons.Default.ArrowForward, {
                        if (currentIndex == totalQuestions) onResumenClick() else onSiguienteClick()
                    }, Modifier.weight(1f), true, isCompact = true)
                } else {
                    // With currentIndex 10 and totalQuestions 10, the button reads "finalizar"
                    // with a check icon and opens the confirmation dialog. On earlier questions it
                    // reads "siguiente" and calls onSiguienteClick directly.
                    val isLastQuestion = currentIndex == totalQuestions
                    NavigationButton(
                        text = if (isLastQuestion) "finalizar" else "siguiente",
                        icon = if (isLastQuestion) Icons.Default.Check else Icons.Default.ArrowForward,
                        onClick = { if (isLastQuestion) showFinishDialog = true else onSiguienteClick() },
                        modifier = Modifier.weight(1f),
                        isReversed = true,
                        isCompact = false
                    )
                }
            }
        }
    }
}

// --- COMPONENTES PRIVADOS ---

@Composable
private fun ConjugacionOptionButton(text: String, containerColor: Color, borderColor: Color?, onClick: () -> Unit) {
    // Full-width, 56 dp, pill-shaped option button with no elevation. A 2 dp border is drawn only
    // when borderColor is non-null, which happens in review colouring and for the selected option.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(56.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor),
        elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp),
        border = borderColor?.let { BorderStroke(2.dp, it) }
    ) {
        // Button centres its content by default. A full-width Box with CenterStart alignment
        // left-aligns the lettered label instead.
        Box(modifier = Modifier.fillMaxWidth()) {
            Text(text, modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp), color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

/**
 * isReversed puts the text before the icon for forward-pointing buttons, and otherwise the icon
 * comes first. isCompact shrinks the padding to 8 dp horizontal, the font from 16 to 12 sp and the
 * icon from 24 to 18 dp, so three buttons fit in review mode.
 */
@Composable
private fun NavigationButton(
    text: String,
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isReversed: Boolean = false,
    isCompact: Boolean = false
) {
    // The fill is the same semi-transparent card colour for every navigation button. Elevation is
    // 6 dp at rest and 2 dp when pressed.
    Button(
        onClick = onClick,
        modifier = modifier.height(56.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(CardBackground.copy(alpha = 0.5f)),
        contentPadding = if(isCompact) PaddingValues(horizontal = 8.dp, vertical = 0.dp) else ButtonDefaults.ContentPadding,
        elevation = ButtonDefaults.buttonElevation(6.dp, 2.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            val fontSize = if(isCompact) 12.sp else 16.sp
            val iconSize = if(isCompact) 18.dp else 24.dp

            if (isReversed) {
                Text(text, color = Color.White, fontSize = fontSize, fontWeight = FontWeight.Bold)
                Spacer(modifier = Modifier.width(4.dp))
                // The icon reuses the button text as its content description, so screen readers
                // announce the label.
                Icon(icon, text, modifier = Modifier.size(iconSize), tint = Color.White)
            } else {
                Icon(icon, text, modifier = Modifier.size(iconSize), tint = Color.White)
                Spacer(modifier = Modifier.width(4.dp))
                Text(text, color = Color.White, fontSize = fontSize, fontWeight = FontWeight.Bold)
            }
        }
    }
}
