/*
 * Provides composable building blocks for forms drawn over a vertical gradient: two page layouts
 * that put a title above the caller's content, a text field, a visibility switch row and a pair of
 * gold buttons. The account flag on each layout switches padding, spacing, alignment and scrolling
 * in one place. Fields default to whiteFieldColors so their text and borders read on the gradient.
 */
package com.pelnefen.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.theme.ButtonGoldEnd
import com.pelnefen.ui.theme.ButtonGoldStart
import com.pelnefen.ui.theme.CardBackground
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple

// The form pieces the add/edit and account screens share, on the app's pink-purple gradient.

/** White at 70%: unfocused labels and borders. */
internal val DimWhite = Color.White.copy(alpha = 0.7f)

/** White text, label and border; unfocused label and border dimmed. */
@Composable
internal fun whiteFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = Color.White,
    unfocusedTextColor = Color.White,
    focusedLabelColor = Color.White,
    unfocusedLabelColor = DimWhite,
    focusedBorderColor = Color.White,
    unfocusedBorderColor = DimWhite
)

/** The form straight on the gradient: title, then the content. [account]: larger and centred. */
@Composable
internal fun FormPage(title: String, account: Boolean = false, content: @Composable ColumnScope.() -> Unit) {
    // Modifier order matters: the gradient is drawn before systemBarsPadding so it fills behind
    // the system bars, and padding comes after verticalScroll so it scrolls with the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(if (account) 32.dp else 24.dp),
        verticalArrangement = if (account) Arrangement.spacedBy(16.dp, Alignment.CenterVertically) else Arrangement.spacedBy(12.dp),
        horizontalAlignment = if (account) Alignment.CenterHorizontally else Alignment.Start
    ) {
        // A null fontWeight keeps Text's default weight for the non-account page.
        Text(title, color = Color.White, fontSize = if (account) 32.sp else 24.sp, fontWeight = if (account) FontWeight.Bold else null)
        // content runs in this Column's scope, so its children get the same spacing and alignment
        // as the title.
        content()
    }
}

/** The form on a card centred on the gradient. [account]: roomier, and it does not scroll. */
@Composable
internal fun FormCard(title: String, account: Boolean = false, content: @Composable ColumnScope.() -> Unit) {
    // The gradient fills the whole screen, and the Box centres the card on both axes.
    Box(
        modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple))),
        contentAlignment = Alignment.Center
    ) {
        // fillMaxWidth(0.9f) leaves a 5% strip of gradient on each side. The rounded background
        // comes before padding, so the padding sits inside the card.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .then(if (account) Modifier else Modifier.verticalScroll(rememberScrollState()))
                .background(CardBackground, shape = RoundedCornerShape(32.dp))
                .padding(if (account) 32.dp else 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(if (account) 16.dp else 12.dp)
        ) {
            // Unlike FormPage, the title here stays at 24.sp whether or not account is set.
            Text(title, color = Color.White, fontSize = 24.sp)
            content()
        }
    }
}

/** A full-width field; [labelColor] tints the label text itself, [password] hides what is typed. */
@Composable
internal fun FormField(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    colors: TextFieldColors = whiteFieldColors(),
    labelColor: Color = Color.Unspecified,
    singleLine: Boolean = false,
    password: Boolean = false
) {
    // With labelColor left as Color.Unspecified, the label Text takes its colour from colors,
    // focused or unfocused; any other value fixes it in both states.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label, color = labelColor) },
        singleLine = singleLine,
        visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
        colors = colors
    )
}

/** "Visible para los alumnos" and its switch; with [wholeRow] tapping the label toggles too. */
@Composable
internal fun VisibleSwitch(isVisible: Boolean, onVisibilityChange: (Boolean) -> Unit, wholeRow: Boolean = false) {
    // With wholeRow the Row owns the toggle and the Switch gets a null onCheckedChange, so a tap
    // anywhere fires onVisibilityChange once instead of both reacting.
    Row(
        modifier = if (wholeRow) Modifier.fillMaxWidth().toggleable(value = isVisible, onValueChange = onVisibilityChange) else Modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the label take the free width and pushes the Switch to the row's end.
        Text("Visible para los alumnos", color = Color.White, modifier = Modifier.weight(1f))
        Switch(checked = isVisible, onCheckedChange = if (wholeRow) null else onVisibilityChange)
    }
}

/** GUARDAR and VOLVER as the gold pills of the card forms. */
@Composable
internal fun GoldButtons(onSave: () -> Unit, onBack: () -> Unit) {
    // Each Triple pairs a label, its gold shade and its action, and destructuring lays out the
    // same pill for both, GUARDAR first. RoundedCornerShape(50) means 50% corners, so the ends are
    // fully round.
    listOf(Triple("GUARDAR", ButtonGoldStart, onSave), Triple("VOLVER", ButtonGoldEnd, onBack)).forEach { (text, color, onClick) ->
        Box(
            modifier = Modifier.fillMaxWidth().background(color, RoundedCornerShape(50)).clickable { onClick() }.padding(vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(text, color = Color.White, fontSize = 18.sp)
        }
    }
}
