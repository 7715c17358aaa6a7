/*
 * Connects the login screen to a LoginViewModel. When a student's login validates, it copies the
 * entered values into state holders owned by the caller and then navigates home. Input callbacks
 * go straight to the view model.
 */
package com.pelnefen

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.pelnefen.ui.screens.login.LoginScreen
import com.pelnefen.viewmodel.LoginViewModel

@Composable
internal fun AnimatedContentScope.LoginRoute(
    context: Context,
    navController: NavHostController,
    usernameState: MutableState<String>,
    classCodeState: MutableState<String>,
    userIdState: MutableState<String>,
    backStackEntry: NavBackStackEntry
) {
    val vm: LoginViewModel = viewModel()
    val uiState = vm.uiState.value

    // Keyed on the message, so the toast effect runs again only when the message value changes.
    LaunchedEffect(uiState.message) {
        loginEffect(uiState, context, vm)
    }

    LoginScreen(
        uiState = uiState,
        onUsernameChange = vm::onUsernameChange,
        onClassCodeChange = vm::onClassCodeChange,
        onLogin = {
            vm.validateAlumnoLogin {
                onLoginSuccess(vm, navController, usernameState, classCodeState, userIdState)
            }
        }
    )
}

private fun onLoginSuccess(
    vm: LoginViewModel,
    navController: NavHostController,
    usernameState: MutableState<String>,
    classCodeState: MutableState<String>,
    userIdState: MutableState<String>
) {
    // Reads the view model's state at success time, not the snapshot captured during composition.
    usernameState.value = vm.uiState.value.username
    classCodeState.value = vm.uiState.value.classCode
    userIdState.value = vm.uiState.value.userId

    // Pops everything up to and including the welcome entry, so going back from home does not
    // return to login.
    navController.navigate("home/${usernameState.value}") {
        popUpTo("welcome") { inclusive = true }
    }
}
