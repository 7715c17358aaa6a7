/*
 * Shows the teacher login form and turns its result into navigation. Field edits go to the view
 * model, which validates on login and calls either the regular or the admin success branch. Each
 * branch stores the username in the shared currentUsername state before navigating. Messages are
 * shown as short toasts and then cleared.
 */
package com.pelnefen

import android.content.Context
import android.widget.Toast
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.login.LoginProfesoraScreen
import com.pelnefen.viewmodel.LoginViewModel

internal class LoginProfesorDestination(
    private val context: Context,
    private val navController: NavHostController,
    private val currentUsername: MutableState<String>,
) {
    @Composable
    fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        val viewModel: LoginViewModel = viewModel()
        val uiState = viewModel.uiState.value

        // Keyed on the message, so the effect reruns whenever it changes. Clearing it sets it back
        // to null, which lets the same text show a toast again later.
        LaunchedEffect(uiState.message) {
            uiState.message?.let { message ->
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                viewModel.clearMessage()
            }
        }

        LoginProfesoraScreen(
            state = uiState,
            onUsernameChange = viewModel::onUsernameChange,
            onClassCodeChange = viewModel::onClassCodeChange,
            onLoginClick = {
                viewModel.validateProfesorLogin(
                    onSuccess = {
                        currentUsername.value = viewModel.uiState.value.username
                        navController.navigate("opciones_profesora") {
                            // Removes welcome and everything above it, including this login
                            // screen, so Back from the options screen does not return to login.
                            popUpTo("welcome") { inclusive = true }
                        }
                    },
                    onAdminLogin = {
                        currentUsername.value = viewModel.uiState.value.username
                        navController.navigate("admin_dashboard") {
                            // Same stack clearing as the regular branch, so Back from the
                            // dashboard skips login and welcome.
                            popUpTo("welcome") { inclusive = true }
                        }
                    }
                )
            },
            onGoToRegister = { navController.navigate("register_profesor") }
        )
    }
}
