/*
 * Obtains the settings view model from the current ViewModelStoreOwner and draws the graph through
 * an AppNavHost, which is rebuilt only when that view model instance changes.
 */
package com.pelnefen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pelnefen.viewmodel.SettingsViewModel

/**
 * The app's navigation: one SettingsViewModel shared by every destination, handed to the graph.
 */
@Composable
fun AppNavigation() {
    val settingsViewModel: SettingsViewModel = viewModel()
    remember(settingsViewModel) { AppNavHost(settingsViewModel) }.Content()
}
