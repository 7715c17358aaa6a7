/*
 * Lays out the settings page: a text-size slider and six on/off rows, each reading a state value
 * from the shared SettingsViewModel and writing changes back through its methods. The screen keeps
 * no copy of any setting, so the slider and switches always show what the view model holds and
 * recompose when it changes. The column scrolls so every row stays reachable on short screens, and
 * the back button only calls onBack.
 */
package com.pelnefen.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnefen.ui.theme.ButtonGoldEnd
import com.pelnefen.ui.theme.PelneFenPink
import com.pelnefen.ui.theme.PelneFenPurple
import com.pelnefen.viewmodel.SettingsViewModel

/**
 * Ajustes: tamaño del texto y un interruptor por opción. Each change goes straight to [viewModel],
 * so every screen sharing it sees it at once.
 */
@Composable
fun SettingsScreen(
    viewModel: SettingsViewModel,
    onBack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(PelneFenPink, PelneFenPurple)))
            .systemBarsPadding()
            .verticalScroll(rememberScrollState())
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Ajustes", color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Bold)
        // The label is drawn at 18 sp times the chosen scale, so it previews the size while the
        // slider moves: at 1.25 it is 22.5 sp.
        Text("Tamaño del texto", color = Color.White, fontSize = (18 * viewModel.textSize.value).sp)
        // The range keeps the scale between 0.8 and 1.6, so an 18 sp text runs from 14.4 to 28.8
        // sp; with no steps, any value in between can reach onTextSizeChange, once per drag
        // update.
        Slider(value = viewModel.textSize.value, onValueChange = viewModel::onTextSizeChange, valueRange = 0.8f..1.6f)
        // Each row gets the view model method itself as its callback, so every toggle method must
        // take the new Boolean that toggleable passes.
        SettingSwitch("Modo oscuro", viewModel.isDarkMode.value, viewModel::toggleDarkMode)
        SettingSwitch("Espaciado del texto", viewModel.isTextSpacing.value, viewModel::toggleTextSpacing)
        SettingSwitch("Letra fácil de leer", viewModel.isFriendlyFont.value, viewModel::toggleFriendlyFont)
        SettingSwitch("Lectura en voz alta", viewModel.isTtsEnabled.value, viewModel::toggleTts)
        SettingSwitch("Vibración", viewModel.isVibration.value, viewModel::toggleVibration)
        SettingSwitch("Sonido", viewModel.isSound.value, viewModel::toggleSound)
        Button(
            onClick = onBack,
            modifier = Modifier.fillMaxWidth().height(56.dp),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = ButtonGoldEnd)
        ) {
            Text("VOLVER", color = Color.White, fontSize = 18.sp)
        }
    }
}

/** A row that switches [checked] when tapped anywhere on it. */
@Composable
private fun SettingSwitch(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    // toggleable on the whole row carries the click and the Switch role for accessibility; the
    // inner Switch gets onCheckedChange = null, so it is only drawn and takes no clicks itself,
    // which keeps one tap from being handled twice.
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(checked, role = Role.Switch, onValueChange = onChange),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label the free width and pushes the switch to the right edge; this
        // label stays at 18 sp and does not follow the text-size setting.
        Text(label, color = Color.White, fontSize = 18.sp, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = null)
    }
}
