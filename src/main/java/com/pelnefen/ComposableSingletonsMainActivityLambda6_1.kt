package com.pelnefen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.pelnefen.utils.FeedbackManager
import com.pelnefen.viewmodel.SettingsViewModel
import kotlinx.coroutines.flow.collectLatest

/**
 * Wraps the app's navigation so the SettingsViewModel supplied here reaches every destination that
 * needs it.
 */
internal class ComposableSingletonsMainActivityLambda6_1(
    private val settingsViewModel: SettingsViewModel
) {

    /**
     * Hosts the whole navigation graph and owns the state the destinations share. That state lives
     * only as long as this composable stays in the composition.
     */
    @Composable
    fun Content() {
        // Remembered so the same controller and back stack survive recomposition. Both the NavHost
        // and the username collector depend on this one instance.
        val navController = rememberNavController()
        // These MutableState holders are passed by reference into the destinations. A value
        // written on one screen is read by the others, and each starts as an empty string.
        val classCode  = remember { mutableStateOf("") }
        // Filled by the back-stack collector from the first non-empty "username" argument it sees.
        // Once it holds a value, later destinations with a different username never overwrite it.
        val username   = remember { mutableStateOf("") }
        val classCode1 = remember { mutableStateOf("") }
        val context = LocalContext.current
        // Built once per composition with the first context and view model. Every game and summary
        // destination shares this single instance.
        val feedbackManager = remember { FeedbackManager(context, settingsViewModel) }
        // Releases the FeedbackManager once, when Content leaves the composition. This is keyed on
        // Unit, so recompositions never release it early.
        DisposableEffect(Unit) { onDispose { feedbackManager?.release() } }
        // Picks up the username from the back stack once a matching destination is shown
        LaunchedEffect(navController) { navController.currentBackStackEntryFlow.collectLatest { backStackEntry -> val route = backStackEntry.destination.route; if (route in (listOf("home/{username}", "ranking/{classCode}/{classCode}"))) { if (username.value.isEmpty() && backStackEntry.arguments?.getString("username")?.isNotEmpty() == true) { username.value = backStackEntry.arguments?.getString("username") ?: "" } } } }
        // The builder is remembered with these four keys, so the graph is only rebuilt when one of
        // them changes. Changing any of these values alone does not rebuild the routes.
        val navGraph = remember(navController, context, settingsViewModel, feedbackManager) { fun NavGraphBuilder.() { composable("welcome") { com.pelnefen.MainActivityNavRoute1(navController) }; composable("login") { com.pelnefen.MainActivityNavRoute2(context, navController, classCode, username, classCode1) }; composable("login_profesor") { com.pelnefen.MainActivityNavRoute3(context, navController, classCode) }; composable("admin_dashboard") { com.pelnefen.MainActivityNavRoute4(navController) }; composable("register_profesor") { com.pelnefen.MainActivityNavRoute5(navController) }; composable("register") { com.pelnefen.MainActivityNavRoute6(context, navController) }; composable("settings") { com.pelnefen.MainActivityNavRoute7(settingsViewModel, navController) }; composable("ranking/{classCode}/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute9(settingsViewModel, feedbackManager, navController, classCode) }; composable("home/{username}", arguments = listOf(navArgument("username") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute11(settingsViewModel, feedbackManager, navController, username) }; composable("opciones_profesora") { com.pelnefen.MainActivityNavRoute12(navController, classCode) }; composable("student_history/{studentId}/{studentName}", arguments = listOf(navArgument("studentId") { type = NavType.StringType }, navArgument("studentName") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute15(navController) }; composable("history_summary_detail/{score}/{total}", arguments = listOf(navArgument("score") { type = NavType.IntType }, navArgument("total") { type = NavType.IntType })) { com.pelnefen.MainActivityNavRoute18(settingsViewModel, feedbackManager, navController) }; composable("list_alumnos/{classCode}/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute20(context, navController) }; composable("add_class_code") { com.pelnefen.MainActivityNavRoute21(navController, classCode) }; composable("add_vocab/add/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute23(navController) }; composable("add_quiz/add/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute25(navController) }; composable("add_flashcard/add/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute27(navController) }; composable("add_frase_opciones/add/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute29(navController) }; composable("add_conjugacion/add/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute31(navController) }; composable("add_quiz/edit/{id}", arguments = listOf(navArgument("id") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute33(navController) }; composable("add_vocab/edit/{id}", arguments = listOf(navArgument("id") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute35(navController) }; composable("add_frase_opciones/edit/{id}", arguments = listOf(navArgument("id") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute37(navController) }; composable("add_flashcard/edit/{id}", arguments = listOf(navArgument("id") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute39(navController) }; composable("add_conjugacion/edit/{id}", arguments = listOf(navArgument("id") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute41(navController) }; composable("list_conjugacion/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute43(navController) }; composable("list_frase_opciones/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute45(navController) }; composable("list_quiz/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute47(navController) }; composable("list_flashcard/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute49(navController) }; composable("list_vocab/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { com.pelnefen.MainActivityNavRoute51(navController) }; composable("conjugacion_mode_selector") { com.pelnefen.MainActivityNavRoute52(navController) }; composable("conjugacion_opciones") { com.pelnefen.MainActivityNavRoute53(settingsViewModel, navController, feedbackManager, username, classCode, classCode1) }; composable("flashcard") { com.pelnefen.MainActivityNavRoute54(settingsViewModel, feedbackManager, navController, username, classCode) }; composable("quiz") { com.pelnefen.MainActivityNavRoute55(settingsViewModel, navController, feedbackManager, username, classCode, classCode1) }; composable("frases_opciones") { com.pelnefen.MainActivityNavRoute56(settingsViewModel, navController, feedbackManager, username, classCode, classCode1) }; composable("vocabulario") { com.pelnefen.MainActivityNavRoute57(navController, settingsViewModel, feedbackManager, username, classCode) }; composable("summary/{score}/{total}", arguments = listOf(navArgument("score") { type = NavType.IntType }, navArgument("total") { type = NavType.IntType })) { com.pelnefen.MainActivityNavRoute60(settingsViewModel, feedbackManager, navController, classCode) }; composable("conjugacion_completar_game") { com.pelnefen.MainActivityNavRoute61(settingsViewModel, navController, feedbackManager, username, classCode, classCode1) }; composable("add_conjugacion_completar/add/{classCode}") { com.pelnefen.MainActivityNavRoute62(navController) }; composable("add_conjugacion_completar/edit/{id}") { com.pelnefen.MainActivityNavRoute63(navController) }; composable("list_conjugacion_completar/{classCode}") { com.pelnefen.MainActivityNavRoute64(navController) }; composable("frase_mode_selector") { com.pelnefen.MainActivityNavRoute65(navController) }; composable("frase_completar_game") { com.pelnefen.MainActivityNavRoute66(settingsViewModel, navController, feedbackManager, username, classCode, classCode1) }; composable("add_frase_completar/add/{classCode}") { com.pelnefen.MainActivityNavRoute67(navController) }; composable("add_frase_completar/edit/{id}") { com.pelnefen.MainActivityNavRoute68(navController) }; composable("list_frase_completar/{classCode}") { com.pelnefen.MainActivityNavRoute69(navController) } } }
        // The start destination must match a route declared in navGraph, or the NavHost cannot
        // build its graph.
        NavHost(navController, startDestination = "welcome", builder = navGraph)
    }
}
