/*
 * Builds full-screen menu pages: PillButtonPage stacks a title and a column of pill buttons on the
 * pink-to-purple gradient, and PillButton draws each button. Each entry of the buttons list
 * becomes one PillButton, in list order, and its lambda goes straight to the Button's onClick. The
 * mode selector screens call PillButtonPage with their own sizes, while the home screen uses
 * PillButton on its own.
 */
package com.pelnefen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple

/**
 * The gradient page with a white title and white pill buttons, one per (label, action), 16 dp
 * apart: the welcome screen and the phrase and conjugation mode selectors. The parameters keep each
 * screen's own sizes.
 */
@Composable
internal fun PillButtonPage(
    title: String,
    buttons: List<Pair<String, () -> Unit>>,
    titleSize: TextUnit = 40.sp,
    titleGap: Dp = 48.dp,
    buttonTextSize: TextUnit = 20.sp,
    buttonElevation: Dp = 6.dp,
    scrollable: Boolean = false
) {
    // Created and remembered on every composition, whether or not scrolling is on, so the scroll
    // position survives recomposition.
    val scroll = rememberScrollState()
    // Modifier order matters here. The gradient comes before systemBarsPadding, so it fills the
    // area behind the system bars while the content is inset. The scroll comes before the 32.dp
    // padding, so the padding scrolls along with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
            .then(if (scrollable) Modifier.verticalScroll(scroll) else Modifier)
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, color = Color.White, fontSize = titleSize, fontWeight = FontWeight.Bold)
        // The first button sits titleGap below the title and each later one 16.dp below the
        // previous one. For example, three buttons with titleGap 16.dp give three equal 16.dp
        // gaps, as in ConjugacionModeSelectorScreen. An empty list leaves only the title.
        buttons.forEachIndexed { i, (text, onClick) ->
            Spacer(Modifier.height(if (i == 0) titleGap else 16.dp))
            PillButton(text, onClick, buttonTextSize, buttonElevation)
        }
    }
}

/** White pill button with purple text, 60 dp high, as on the welcome and home screens. */
@Composable
internal fun PillButton(text: String, onClick: () -> Unit, fontSize: TextUnit = 20.sp, elevation: Dp = 6.dp) {
    // fillMaxWidth spans the column inside its 32.dp padding. RoundedCornerShape(50) means 50
    // percent corners, so at 60.dp high each end is a full semicircle of 30.dp radius.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(60.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(containerColor = Color.White),
        elevation = ButtonDefaults.buttonElevation(defaultElevation = elevation)
    ) {
        Text(text, color = PelneFenPurple, fontSize = fontSize, fontWeight = FontWeight.Bold)
    }
}
