package com.pelnefen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.pelnefen.ui.screens.opcionesprofesora.AddConjugacionScreen
import com.pelnefen.viewmodel.AddConjugacionViewModel

class AddConjugacionRoute(private val navController: NavHostController) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Null when the route has no "id" argument; then nothing is loaded and onSave does
        // nothing.
        val classCode = backStackEntry.arguments?.getString("id")

        val vm: AddConjugacionViewModel = viewModel()

        // se vuelve a lanzar cada vez que cambia classCode
        LaunchedEffect(classCode) {
            if (classCode != null) loadConjugacionesEffect(vm, classCode)
        }

        val uiState = vm.uiState.value

        // Callbacks are remembered so the screen gets the same lambda instances across
        // recompositions. onSave is also keyed on classCode, so it never saves under an outdated
        // code.
        AddConjugacionScreen(
            uiState = uiState,
            onTenseChange = remember(vm) { vm::onTenseChange },
            onOption1Change = remember(vm) { vm::onOption1Change },
            onOption2Change = remember(vm) { vm::onOption2Change },
            onOption3Change = remember(vm) { vm::onOption3Change },
            onOption4Change = remember(vm) { vm::onOption4Change },
            onCorrectAnswerChange = remember(vm) { vm::onCorrectAnswerChange },
            onLessonIdChange = remember(vm) { vm::onLessonIdChange },
            onSave = remember(classCode, vm) { { if (classCode != null) vm.updateConjugacion(classCode) } },
            onCancel = remember(vm) { vm::onCancel },
            onBack = remember(navController) { { navController.popBackStack() } },
            onVisibilityChange = remember(vm) { { isVisible -> vm.onVisibilityChange(isVisible) } },
            classCode = classCode
        )
    }

}
