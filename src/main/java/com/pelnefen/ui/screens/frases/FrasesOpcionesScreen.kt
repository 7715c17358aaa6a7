/*
 * Renders one fill-in-the-blank phrase question with lettered answer options, in either play mode
 * or revision mode selected by isRevision. All question data, coins, selection and hidden options
 * come in as parameters, and every user action goes back out through callbacks; the only state
 * kept here is whether the finish-confirmation dialog is open. The phrase is split at its
 * bracketed part so the answer is drawn as a blank. Each option's colours are worked out from
 * selectedIndex and correctIndex and then drawn by FraseOptionButton, while NavigationButton draws
 * the bottom bar whose buttons change with the mode and with whether this is the last question.
 */
package com.pelnefen.ui.screens.frases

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
import androidx.compose.material.icons.filled.Lightbulb
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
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
 * currentIndex is treated as 1-based, because it is shown as-is in "currentIndex/totalQuestions"
 * and the last question is detected by currentIndex == totalQuestions; for example, 10 of 10 turns
 * the next button into "finalizar" in play mode. The caller must recompose the screen with a new
 * selectedIndex after onOptionClick for the highlight to move.
 */
@Composable
fun FrasesOpcionesScreen(
    currentIndex: Int,
    totalQuestions: Int,
    fraseRaw: String,
    options: List<String>,
    selectedIndex: Int?,
    isRevision: Boolean = false,
    correctIndex: Int? = null,
    userCoins: Int,
    hiddenOptions: List<Int>,
    onHintClick: () -> Unit,
    settingsViewModel: SettingsViewModel,
    feedbackManager: FeedbackManager,
    onHomeClick: () -> Unit = {},
    onBackArrowClick: () -> Unit,
    onSettingsClick: () -> Unit = {},
    onPreviousClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    onOptionClick: (String) -> Unit = {},
    onFinishConfirmed: () -> Unit = {},
    onSummaryClick: () -> Unit = {}
) {
    val brush = Brush.verticalGradient(colors = listOf(PelneFenPink, PelneFenPurple))
    // Kept with remember rather than rememberSaveable, so an open dialog is closed again after a
    // configuration change recreates the composition.
    var showFinishDialog by remember { mutableStateOf(false) }

    // DIÁLOGO DE CONFIRMACIÓN
    if (showFinishDialog) {
        // Dismissing from outside or through "Seguir Jugando" only clears the flag;
        // onFinishConfirmed runs only from the confirm button, after the flag is cleared, so the
        // dialog is gone before the caller reacts.
        AlertDialog(
            onDismissRequest = { showFinishDialog = false },
            title = { Text(text = "Finalizar Cuestionario") },
            text = { Text(text = "¿Estás seguro de que deseas finalizar ahora? No podrás continuar contestando preguntas.") },
            confirmButton = {
                TextButton(
                    onClick = {
                        showFinishDialog = false
                        onFinishConfirmed()
                    }
                ) {
                    Text("Sí, Finalizar", color = Color(0xFFFF1744), fontWeight = FontWeight.Bold)
                }
            },
            dismissButton = {
                TextButton(onClick = { showFinishDialog = false }) {
                    Text("Seguir Jugando")
                }
            },
            containerColor = Color.White
        )
    }

    // Procesar la frase si contiene un placeholder [...]
    val (textBefore, textAfter) = remember(fraseRaw) {
        // Only the first "[" and the first "]" are used, and the bracketed text is removed. For
        // example, "Me gusta [comer] pan" becomes "Me gusta " and " pan". The split is keyed on
        // fraseRaw, so it is recomputed only when the phrase changes.
        val startIdx = fraseRaw.indexOf("[")
        val endIdx = fraseRaw.indexOf("]")
        if (startIdx != -1 && endIdx != -1) {
            Pair(fraseRaw.substring(0, startIdx), fraseRaw.substring(endIdx + 1))
        } else {
            // With no complete bracket pair, the whole phrase becomes the before-part and the
            // blank is drawn after it.
            Pair(fraseRaw, "")
        }
    }

    // Passed to the top bar together with the speech lambda below.
    val ttsEnabled = settingsViewModel.isTtsEnabled.value

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // -----------------------------------------------------------------
            // 1. TOP BAR
            // -----------------------------------------------------------------
            val title = if (isRevision) "REVISIÓN FRASES" else "FRASES"
            // Arguments are positional and follow the top bar's parameter order. In revision, the
            // back arrow returns to the summary instead of calling onBackArrowClick.
            PelneFenTopBar(
                title,
                true,
                { if (isRevision) onSummaryClick() else onBackArrowClick() },
                onHomeClick,
                onSettingsClick,
                ttsEnabled,
                // Misma lectura en modo normal y en revisión
                {
                    // Enunciado breve
                    feedbackManager.speak("Frase número $currentIndex de $totalQuestions.", false, Locale("es", "ES"), TextToSpeech.QUEUE_FLUSH)

                    // Reads the raw phrase, brackets and answer included, followed by each option
                    // prefixed with its letter from 'A' + i. For example, options ["comer",
                    // "beber"] give "Me gusta [comer] pan. Opción A: comer. Opción B: beber".
                    val fullContext = "$fraseRaw. ${options.mapIndexed { i, opt -> "Opción ${'A' + i}: $opt" }.joinToString(". ")}"
                    // QUEUE_ADD places this after the Spanish-locale header, which was spoken with
                    // QUEUE_FLUSH to drop any pending speech first. Swapping the two modes would
                    // cut off the header or stack up repeated readings.
                    feedbackManager.speak(fullContext, false, null, TextToSpeech.QUEUE_ADD)
                }
            )

            // -----------------------------------------------------------------
            // 2. BARRA DE MONEDAS
            // -----------------------------------------------------------------
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Coin badge showing the userCoins value passed in; nothing on this screen changes
                // it.
                Surface(shape = RoundedCornerShape(50), color = Color(0xFFFFD700), shadowElevation = 4.dp) {
                    Row(
                        modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                        verticalAlignment = Alignment.Top,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Icon(Icons.Default.MonetizationOn, null, modifier = Modifier.size(20.dp), tint = Color.Black)
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(text = "$userCoins", color = Color.Black, fontWeight = FontWeight.Bold)
                    }
                }
            }

            // -----------------------------------------------------------------
            // 3. CONTENIDO PRINCIPAL (CENTRADO VERTICALMENTE)
            // -----------------------------------------------------------------
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    // CONTADOR (1/10)
                    Surface(
                        shape = RoundedCornerShape(50),
                        color = CardBackground.copy(alpha = 0.5f),
                        shadowElevation = 4.dp
                    ) {
                        // Question counter, for example "3/10".
                        Text(
                            text = "$currentIndex/$totalQuestions",
                            color = Color.White,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                        )
                    }

                    Spacer(modifier = Modifier.height(32.dp))

                    Text(
                        text = "Completa la frase:",
                        color = Color.White,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )

                    Spacer(modifier = Modifier.height(16.dp))

                    // The blank is seven spaces with a translucent background and an underline, so
                    // the bracketed answer in fraseRaw is never shown on screen.
                    val annotatedText = buildAnnotatedString {
                        append(textBefore)
                        withStyle(SpanStyle(background = Color.White.copy(alpha = 0.2f), textDecoration = TextDecoration.Underline)) {
                            append("       ")
                        }
                        append(textAfter)
                    }

                    Text(
                        text = annotatedText,
                        color = Color.White,
                        fontSize = 28.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.fillMaxWidth()
                    )

                    Spacer(modifier = Modifier.height(32.dp))

                    // OPCIONES (las ocultas dejan un hueco de la misma altura)
                    Column(
                        modifier = Modifier.fillMaxWidth(0.9f),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        // Options keep their original indices even when some are hidden, so
                        // letters and the index sent to onOptionClick stay stable after a hint.
                        options.forEachIndexed { index, option ->
                            if (!isRevision && hiddenOptions.contains(index)) {
                                // Matches FraseOptionButton's fixed 56.dp height, so hiding an
                                // option leaves a gap and the other options do not move. Hidden
                                // options are ignored in revision, where every option is drawn.
                                Spacer(modifier = Modifier.height(56.dp))
                            } else {
                                // In revision, the correct option is green whatever the user
                                // chose, and a different selected option is red. For example,
                                // selectedIndex 1 and correctIndex 2 give B red and C green, while
                                // a correct choice shows only green. In play mode only the current
                                // selection gets the white highlight. Any other option keeps the
                                // default fill with no border.
                                var containerColor = CardBackground.copy(alpha = 0.15f)
                                val borderColor: Color?
                                if (isRevision) {
                                    if (correctIndex != null && index == correctIndex) {
                                        containerColor = Color(0xFF4CAF50).copy(alpha = 0.6f)
                                        borderColor = Color.Green
                                    } else if (selectedIndex != null && index == selectedIndex && (correctIndex == null || index != correctIndex)) {
                                        containerColor = Color(0xFFF44336).copy(alpha = 0.6f)
                                        borderColor = Color.Red
                                    } else {
                                        borderColor = null
                                    }
                                } else if (selectedIndex != null && index == selectedIndex) {
                                    containerColor = Color.White.copy(alpha = 0.3f)
                                    borderColor = Color.White
                                } else {
                                    borderColor = null
                                }

                                // In revision the click is ignored, but the button still looks and
                                // reacts as pressable. In play mode the index is sent as a string,
                                // for example "2" for option C.
                                FraseOptionButton(
                                    text = "${'A' + index} - $option",
                                    containerColor = containerColor,
                                    borderColor = borderColor,
                                    onClick = { if (!isRevision) onOptionClick(index.toString()) }
                                )
                            }
                        }
                    }
                }
            }

            // -----------------------------------------------------------------
            // 4. BOTÓN DE AYUDA
            // -----------------------------------------------------------------
            if (!isRevision) {
                // Hint button, shown only in play mode. It sits in the column between the content
                // and the bottom bar, and its bottom padding adds space above the bar. The hint
                // result arrives back through userCoins and hiddenOptions.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 24.dp, bottom = 80.dp),
                    contentAlignment = Alignment.BottomEnd
                ) {
                    SmallFloatingActionButton(
                        onClick = onHintClick,
                        containerColor = PelneFenPurple,
                        contentColor = Color(0xFFFFD700)
                    ) {
                        Icon(Icons.Default.Lightbulb, contentDescription = null)
                    }
                }
            }

            // -----------------------------------------------------------------
            // 5. BARRA DE NAVEGACIÓN INFERIOR
            // -----------------------------------------------------------------
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // Present in both modes. The shorter label and compact layout in revision leave
                // room for three buttons in one row.
                NavigationButton(
                    if (isRevision) "Ant." else "anterior",
                    Icons.Default.ArrowBack,
                    onPreviousClick,
                    modifier = Modifier.weight(1f),
                    isReversed = false,
                    compact = isRevision
                )
                // The revision bar has three buttons weighted 1, 1.2 and 1, so "Resumen" is
                // slightly wider than the arrows.
                if (isRevision) {
                    NavigationButton("Resumen", Icons.Default.List, onSummaryClick, modifier = Modifier.weight(1.2f), isReversed = true, compact = true)
                    NavigationButton(
                        "Sig.",
                        Icons.Default.ArrowForward,
                        { if (currentIndex == totalQuestions) onSummaryClick() else onNextClick() },
                        modifier = Modifier.weight(1f),
                        isReversed = true,
                        compact = true
                    )
                } else {
                    // Fixed gap between the two play-mode buttons, on top of the row's 12.dp
                    // spacing.
                    Spacer(modifier = Modifier.width(16.dp))
                    val isLast = currentIndex == totalQuestions
                    NavigationButton(
                        if (isLast) "finalizar" else "siguiente",
                        if (isLast) Icons.Default.Check else Icons.Default.ArrowForward,
                        { if (isLast) showFinishDialog = true else onNextClick() },
                        modifier = Modifier.weight(1f),
                        isReversed = true
                    )
                }
            }
        }
    }
}

// =====================================================================
// COMPONENTES UI PRIVADOS (PARA ESTA PANTALLA)
// =====================================================================

@Composable
private fun FraseOptionButton(
    text: String,
    containerColor: Color,
    borderColor: Color?,
    onClick: () -> Unit
) {
    // Fixed height that the hidden-option spacer must match. The border is drawn only when a
    // colour is given, and elevation is zero so the translucent fill stays flat.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(56.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor),
        border = if (borderColor != null) BorderStroke(2.dp, borderColor) else null,
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 0.dp)
    ) {
        // The full-width Box lets the label align to the start, instead of being centred by the
        // button's default content layout.
        Box(Modifier.fillMaxWidth()) {
            Text(
                text = text,
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp)
            )
        }
    }
}

/**
 * Bottom-bar button with a 56.dp height. isReversed puts the text before the icon, and compact
 * shrinks the padding and the font for three-button rows.
 */
@Composable
private fun NavigationButton(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isReversed: Boolean = false,
    compact: Boolean = false // Parámetro de "Layout Compacto"
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(56.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = CardBackground.copy(alpha = 0.5f)),
        contentPadding = if (compact) PaddingValues(horizontal = 8.dp, vertical = 0.dp) else ButtonDefaults.ContentPadding,
        elevation = ButtonDefaults.buttonElevation(defaultElevation = 6.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
            val fontSize = if (compact) 12.sp else 16.sp
            if (isReversed) {
                Text(text, fontSize = fontSize, fontWeight = FontWeight.Bold, color = Color.White)
                Spacer(modifier = Modifier.width(4.dp))
                // The label is also used as the icon's content description, so accessibility
                // services announce the button by the same text.
                Icon(icon, text, tint = Color.White)
            } else {
                Icon(icon, text, tint = Color.White)
                Spacer(modifier = Modifier.width(4.dp))
                Text(text, fontSize = fontSize, fontWeight = FontWeight.Bold, color = Color.White)
            }
        }
    }
}
