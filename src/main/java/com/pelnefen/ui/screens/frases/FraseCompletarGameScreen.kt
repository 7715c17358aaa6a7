/*
 * Draws a quiz screen where the player types the missing word of a phrase, working entirely from a
 * FraseCompletarGameUiState and the callbacks passed in. The only state it keeps itself is whether
 * the finish confirmation dialog is open. Everything else follows isReviewMode. In play mode it
 * shows the coin counter, the hint button, an editable answer field and an anterior/siguiente
 * button pair, where siguiente becomes finalizar on the last question. In review mode the field is
 * read-only, a card shows the correct answer, and navigation becomes Ant./Resumen/Sig., which
 * leads back to the summary. NavigationButton is the shared pill button behind every navigation
 * action.
 */
package com.pelnefen.ui.screens.frases

import androidx.compose.foundation.background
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.components.PelneFenTopBar
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.viewmodel.UIState.FraseCompletarGameUiState

// --------------------------------------------------------------------------------
// 🎨 COMPOSABLE: Pantalla del Juego (Principal)
// --------------------------------------------------------------------------------
@Composable
fun FraseCompletarGameScreen(
    uiState: FraseCompletarGameUiState,
    onUserAnswerChange: (String) -> Unit,
    onNext: () -> Unit,
    onPrev: () -> Unit,
    onFinish: () -> Unit,
    onHint: () -> Unit,
    onBackArrow: () -> Unit,
    onHome: () -> Unit,
    onBackToSummary: () -> Unit,
    title: String = "COMPLETAR FRASE" // The conjugation typing game shows this screen with its own title
) {
    // The vertical gradient runs pink at the top to purple at the bottom and is painted by the
    // outer Box behind everything, including the area under the system bars.
    val primaryGradient = Brush.verticalGradient(
        colors = listOf(PelneFenPink, PelneFenPurple)
    )

    // The keyboard's Done action below uses this to take focus off the answer field.
    val focusManager = LocalFocusManager.current
    // A single flag drives every mode-dependent branch below: the top bar title and back action,
    // the coin row, whether the field can be edited, the correct-answer card, the hint button and
    // the set of navigation buttons.
    val isReview = uiState.isReviewMode // Obtener modo revisión

    // Valores dinámicos para el contador
    val currentQuestionNumber = uiState.questionIndex + 1 // index es 0 based, contador es 1 based
    // This is compared with currentQuestionNumber to find the last question. For example,
    // questionIndex 4 with totalQuestions 5 gives 5 == 5, so the last-question branches apply.
    val totalQuestions = uiState.totalQuestions

    // This is local UI state kept across recompositions with remember. Only the finalizar button
    // in play mode sets it to true.
    var showFinishDialog by remember { mutableStateOf(false) }

    // Tapping outside the dialog, pressing back or choosing Cancelar only closes it. Only the
    // confirm button calls onFinish, and it closes the dialog first so it is not left showing.
    if (showFinishDialog) {
        AlertDialog(
            onDismissRequest = { showFinishDialog = false },
            confirmButton = {
                Button(onClick = {
                    showFinishDialog = false
                    onFinish()
                }) {
                    Text("Ver Resultado")
                }
            },
            dismissButton = {
                TextButton(onClick = { showFinishDialog = false }) {
                    Text("Cancelar")
                }
            },
            title = { Text("¿Finalizar juego?") },
            text = { Text("¿Estás seguro de que quieres terminar la partida y ver tu resultado?") }
        )
    }

    // background comes before systemBarsPadding, so the gradient fills the whole screen while the
    // content is inset away from the status and navigation bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(primaryGradient)
            .systemBarsPadding()
    ) {
        // Column contenedor con Weight para centrar contenido de juego
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 0.dp, vertical = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title parameter is used only in play mode. Review mode always shows REVISIÓN,
            // whatever title was passed.
            val topBarTitle = if (isReview) "REVISIÓN" else title

            // In review mode the back arrow returns to the summary through onBackToSummary instead
            // of calling onBackArrow, so leaving a review never triggers the normal exit path.
            PelneFenTopBar(
                title = topBarTitle,
                showBackArrow = true,
                onBackClick = { if (isReview) onBackToSummary() else onBackArrow() }, // Si estamos revisando atrás vuelve al resumen
                onHomeClick = onHome
            )

            // Fila para Puntaje (Solo si NO estamos en modo revisión)
            if (!isReview) {
                // Arrangement.End pushes the coin pill to the right edge. In review mode this row
                // is swapped for a 16dp spacer, so the content keeps a gap below the top bar.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    // RoundedCornerShape(50) is a percentage, so the corners are half the height
                    // and the surface becomes a full pill whatever its width.
                    Surface(
                        shape = RoundedCornerShape(50),
                        color = Color(0xFFFFD700),
                        shadowElevation = 4.dp,
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Icon(
                                imageVector = Icons.Filled.MonetizationOn,
                                contentDescription = null,
                                tint = Color.Black,
                                modifier = Modifier.size(20.dp)
                            )
                            Spacer(Modifier.width(4.dp))
                            // The coin count is shown exactly as uiState holds it, with no
                            // formatting. It refreshes only when a new uiState arrives.
                            Text(
                                text = "${uiState.userCoins}",
                                color = Color.Black,
                                fontWeight = FontWeight.Bold
                            )
                        }
                    }
                }
            } else {
                // Espaciador en blanco para mantener estructura
                Spacer(modifier = Modifier.height(16.dp))
            }

            // **2. SECCIÓN DE CONTENIDO**
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                contentAlignment = Alignment.Center,
            ) {
                // Define una columna con verticalArrangement de Arrangement.Top
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                    // Contador de preguntas "N de M"
                    Surface(
                        shape = RoundedCornerShape(50),
                        color = CardBackground.copy(alpha = 0.5f),
                        shadowElevation = 4.dp,
                    ) {
                        // This shows the 1-based position over the total. For example,
                        // questionIndex 0 of 10 displays "1 de 10". The counter still shows when
                        // currentItem is null, although the question, field and answer card below
                        // are skipped.
                        Text(
                            text = "$currentQuestionNumber de $totalQuestions",
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                            color = Color.White,
                            fontWeight = FontWeight.Bold
                        )
                    }

                    // 1. ESPACIADOR CLAVE para empujar el contenido principal hacia abajo
                    Spacer(modifier = Modifier.height(32.dp))

                    // 2. PREGUNTA
                    uiState.currentItem?.let { item ->
                        Text(
                            text = item.question,
                            fontSize = 28.sp,
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            fontWeight = FontWeight.SemiBold
                        )

                        // ESPACIADO DESPUÉS DE PREGUNTA
                        Spacer(modifier = Modifier.height(32.dp))

                        // 3. CAMPO DE ENTRADA DE TEXTO (TextField)
                        val textFieldShape = RoundedCornerShape(16.dp)
                        // ImeAction.Done makes the soft keyboard show a Done key instead of a
                        // newline or next key, which suits the single-line field.
                        val keyboardOptions = KeyboardOptions.Default.copy(
                            imeAction = ImeAction.Done
                        )
                        // Done only clears focus and does not submit anything. The typed text
                        // already reaches the caller keystroke by keystroke through
                        // onUserAnswerChange.
                        val keyboardActions = KeyboardActions(
                            onDone = {
                                focusManager.clearFocus()
                            }
                        )
                        // The focused border turns yellow in review mode and stays white in play
                        // mode. All other colours are the same in both modes, white over a
                        // translucent white container so the field reads well on the gradient.
                        val textFieldColors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedContainerColor = Color.White.copy(alpha = 0.1f),
                            unfocusedContainerColor = Color.White.copy(alpha = 0.1f),
                            cursorColor = Color.White,
                            focusedBorderColor = if (isReview) Color.Yellow else Color.White,
                            unfocusedBorderColor = Color.White.copy(alpha = 0.7f),
                            focusedLabelColor = Color.White,
                            unfocusedLabelColor = Color.White.copy(alpha = 0.7f)
                        )

                        // The field is controlled. It shows uiState.userTypedAnswer, and every
                        // edit goes out through onUserAnswerChange, so new text only appears once
                        // the caller feeds it back in the state. With readOnly in review mode,
                        // typing does not change the value.
                        OutlinedTextField(
                            value = uiState.userTypedAnswer,
                            onValueChange = onUserAnswerChange,
                            modifier = Modifier.fillMaxWidth(),
                            readOnly = isReview, // En revisión no se puede editar
                            label = {
                                Text(
                                    text = if (isReview) "Tu respuesta" else "Escribe la palabra que falta",
                                    color = Color.White.copy(alpha = 0.7f)
                                )
                            },
                            keyboardOptions = keyboardOptions,
                            keyboardActions = keyboardActions,
                            singleLine = true,
                            shape = textFieldShape,
                            colors = textFieldColors
                        )

                        // 4. RESPUESTA CORRECTA (Solo visible en modo revisión)
                        if (isReview) {
                            // Review only. The card sits under the player's own answer so the two
                            // can be compared by eye. This screen does no checking of its own.
                            Spacer(modifier = Modifier.height(24.dp))
                            // The green background sets the correct answer apart from the
                            // translucent white answer field above.
                            Card(
                                modifier = Modifier.fillMaxWidth(),
                                shape = RoundedCornerShape(16.dp),
                                colors = CardDefaults.cardColors(containerColor = Color(0xFF4CAF50))
                            ) {
                                Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
                                    // The label and the answer are stacked and start-aligned
                                    // inside the card, with the answer larger and bold.
                                    Text("Respuesta Correcta:", color = Color.White, fontSize = 14.sp)
                                    Text(item.correctAnswer, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                                }
                            }
                        }
                    }

                }
            }


            // **3. SECCIÓN DE BOTONES DE NAVEGACIÓN (Inferior)**
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The hint button exists only in play mode. In review mode the navigation row
                // moves up to take its place.
                if (!isReview) {
                    // BOTÓN HINT FLOTANTE (Invisible en revisión)
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 24.dp, bottom = 16.dp),
                        contentAlignment = Alignment.BottomEnd
                    ) {
                        // onHint is passed straight through. Whatever a hint does to the question
                        // or the coins is decided by the caller.
                        SmallFloatingActionButton(
                            onClick = onHint,
                            containerColor = PelneFenPurple,
                            contentColor = Color(0xFFFFD700)
                        ) {
                            // The content description gives screen readers a label for this
                            // icon-only button, unlike the icons inside NavigationButton.
                            Icon(Icons.Filled.Add, contentDescription = "Pedir Pista")
                        }
                    }
                }

                // Botones de Navegación (Anterior / Siguiente)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // ANTERIOR
                    NavigationButton(
                        text = if (isReview) "Ant." else "anterior",
                        icon = Icons.Filled.ArrowBack,
                        onClick = onPrev,
                        modifier = Modifier.weight(1f),
                        isReversed = false,
                        compact = isReview // Compacto en revisión
                    )

                    // EN MODO REVISIÓN: Mostrar Resumen y Siguiente
                    if (isReview) {
                        // Resumen has weight 1.2 against 1 for its neighbours. After the spacing
                        // is taken out, it gets 1.2/3.2 = 37.5% of the row and the other two get
                        // 31.25% each.
                        NavigationButton(
                            text = "Resumen",
                            icon = Icons.Filled.List,
                            onClick = onBackToSummary, // Vuelve al resumen
                            modifier = Modifier.weight(1.2f), // Un poco más ancho
                            isReversed = true,
                            compact = true
                        )

                        // On the last question Sig. goes back to the summary instead of calling
                        // onNext. Review therefore never asks the caller to move past the final
                        // item.
                        NavigationButton(
                            text = "Sig.", // Texto corto
                            icon = Icons.Filled.ArrowForward,
                            onClick = { if (currentQuestionNumber == totalQuestions) onBackToSummary() else onNext() },
                            modifier = Modifier.weight(1f),
                            isReversed = true,
                            compact = true
                        )
                    } else {
                        // MODO JUEGO NORMAL: Siguiente o FINALIZAR (abre dialog si es la última)
                        val isLastQuestion = currentQuestionNumber == totalQuestions
                        // Play mode swaps the label and icon on the last question so the button
                        // reads as an ending action rather than a step forward.
                        val nextActionText = if (isLastQuestion) "finalizar" else "siguiente"
                        // Check marks finishing, and the forward arrow marks moving on. The choice
                        // uses the same isLastQuestion test as the label.
                        val buttonIcon = if (isLastQuestion) Icons.Filled.Check else Icons.Filled.ArrowForward

                        // On the last question this button does not call onFinish directly. It
                        // opens the confirmation dialog, and onFinish runs only if the player
                        // confirms there.
                        NavigationButton(
                            text = nextActionText,
                            icon = buttonIcon,
                            onClick = {
                                if (isLastQuestion) showFinishDialog = true else onNext()
                            },
                            modifier = Modifier.weight(1f),
                            isReversed = true,
                            compact = false
                        )
                    }
                }

                // PADDING INFERIOR DE SEGURIDAD
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Draws a fixed-height pill button holding a white icon and bold label in a Row. isReversed puts
 * the label before the icon, which the forward-facing buttons use. compact shrinks the text, icon,
 * spacing and horizontal padding so that three buttons fit across one row in review mode.
 */
@Composable
private fun NavigationButton(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isReversed: Boolean = false,
    compact: Boolean = false
) {
    // The caller's modifier, which carries the Row weight, comes before height(56.dp). Each button
    // therefore keeps its weighted width while the height stays fixed.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(56.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            containerColor = CardBackground.copy(alpha = 0.5f)
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 6.dp
        ),
        // Padding horizontal reducido en modo compacto
        contentPadding = if (compact) androidx.compose.foundation.layout.PaddingValues(horizontal = 8.dp) else ButtonDefaults.ContentPadding
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Compact mode uses 12sp text, an 18dp icon and a 4dp gap. Normal mode uses 16sp, 24dp
            // and 8dp.
            val textSize = if (compact) 12.sp else 16.sp
            val iconSize = if (compact) 18.dp else 24.dp
            val spacing = if (compact) 4.dp else 8.dp

            // Reversed buttons read label then icon. Non-reversed buttons read icon then label.
            // Only anterior uses the non-reversed order.
            if (isReversed) {
                Text(
                    text = text,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = textSize
                )
                Spacer(Modifier.width(spacing))
                // The icon has no content description because the text next to it already names
                // the action.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = Color.White
                )
            } else {
                // The same icon and sizing as the reversed branch, only placed before the label.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(iconSize),
                    tint = Color.White
                )
                Spacer(Modifier.width(spacing))
                Text(
                    text = text,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    fontSize = textSize
                )
            }
        }
    }
}
