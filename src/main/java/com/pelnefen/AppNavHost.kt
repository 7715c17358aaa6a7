/*
 * Declares every screen of the app as a route and ties the routes to shared state. Content
 * remembers one nav controller, one FeedbackManager and three string holders for class code,
 * username and user id, and passes them by reference to the destinations that read or write them.
 * A collector on the back stack copies the first username it finds on the home or ranking route,
 * and a watcher receives the class code holder. Most route helpers return content lambdas that are
 * invoked with the scope and entry, while a few register their own destinations on the builder.
 */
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
internal class AppNavHost(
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
        val currentClassCode = remember { mutableStateOf("") }
        // Filled by the back-stack collector from the first non-empty "username" argument it sees.
        // Once it holds a value, later destinations with a different username never overwrite it.
        val currentUsername = remember { mutableStateOf("") }
        // No code in Content writes currentUserId. Only login and the game destinations receive
        // this holder, so it stays empty unless one of them sets it.
        val currentUserId = remember { mutableStateOf("") }
        // Read once here, passed to the FeedbackManager and captured by the remembered graph. It
        // is also one of the graph's remember keys.
        val context = LocalContext.current
        // Built once per composition with the first context and view model. Every game and summary
        // destination shares this single instance.
        val feedbackManager = remember { FeedbackManager(context, settingsViewModel) }
        // Releases the FeedbackManager once, when Content leaves the composition. This is keyed on
        // Unit, so recompositions never release it early.
        DisposableEffect(Unit) { onDispose { feedbackManager.release() } }
        // Receives the same controller, feedback manager and class code holder as the
        // destinations, so anything it writes to currentClassCode is what the game routes read.
        NavDestinationWatcher(navController, feedbackManager, currentClassCode)
        // Picks up the username from the back stack once a matching destination is shown
        LaunchedEffect(navController) { navController.currentBackStackEntryFlow.collectLatest { backStackEntry -> val route = backStackEntry.destination.route; if (route in (listOf("home/{username}", "ranking/{classCode}"))) { if (currentUsername.value.isEmpty() && backStackEntry.arguments?.getString("username")?.isNotEmpty() == true) { currentUsername.value = backStackEntry.arguments?.getString("username") ?: "" } } } }
        // The builder is remembered with these four keys, so the graph is only rebuilt when one of
        // them changes. Changing any of these values alone does not rebuild the routes.
        val navGraph = remember(navController, context, settingsViewModel, feedbackManager) { fun NavGraphBuilder.() {
            // welcome is the startDestination given to NavHost below, so it is the first screen
            // shown.
            composable("welcome") { WelcomeDestination(navController) }
            // Student account
            composable("register") { RegisterDestination(context, navController)(this, it) }
            // Login is handed all three session holders by reference, so values it writes there
            // are the ones home, the games and the summaries later read.
            composable("login") { LoginRoute(context, navController, currentUsername, currentClassCode, currentUserId, it) }
            // This is one of the two routes the back-stack collector inspects. Its username
            // argument is what fills currentUsername the first time that argument is non-empty.
            composable("home/{username}", arguments = listOf(navArgument("username") { type = NavType.StringType })) { HomeRouteContent(settingsViewModel, feedbackManager, navController, currentClassCode)(this, it) }
            composable("settings") { SettingsRoute(settingsViewModel, navController)(this, it) }
            // Ranking gets the username holder itself because its route carries only classCode.
            composable("ranking/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { RankingRoute(settingsViewModel, feedbackManager, navController, currentUsername, it) }
            // Teacher and admin
            composable("login_profesor") { with(LoginProfesorDestination(context, navController, currentUsername)) { invoke(it) } }
            composable("register_profesor") { RegisterProfesorDestination(navController, it) }
            composable("admin_dashboard") { AdminDashboardComposable(navController)(this, it) }
            composable("opciones_profesora") { OpcionesProfesoraDestination(this, it, navController, currentUsername) }
            composable("add_class_code") { AddClassCodeRoute(navController, currentUsername, it) }
            // Vocabulary
            composable("list_vocab/{classCode}", listOf(navArgument("classCode") { type = NavType.StringType })) { ListVocabDestination(navController, it) }
            composable("add_vocab/add/{classCode}", listOf(navArgument("classCode") { type = NavType.StringType })) { AddVocabAddRoute(navController, it) }
            // The destination body is passed as content= here instead of as a trailing lambda, and
            // composable() treats both forms the same way.
            composable("add_vocab/edit/{id}", listOf(navArgument("id") { type = NavType.StringType }), content = AddVocabComposable(navController))
            // Game destinations get the settings view model, the shared FeedbackManager and the
            // session holders instead of reading these values from route arguments.
            composable("vocabulario") { VocabNavContent(navController, settingsViewModel, feedbackManager, currentClassCode, currentUsername)(this, it) }
            // Flashcards
            composable("list_flashcard/{classCode}", listOf(navArgument("classCode") { type = NavType.StringType })) { ListFlashcardRoute(navController)(it) }
            composable("add_flashcard/add/{classCode}", listOf(navArgument("classCode") { type = NavType.StringType })) { AddFlashcardDestination(navController).Content(this, it) }
            composable("add_flashcard/edit/{id}", listOf(navArgument("id") { type = NavType.StringType })) { AddFlashcardComposable(navController)(this, it) }
            composable("flashcard") { FlashcardDestination(settingsViewModel, feedbackManager, navController, currentClassCode, currentUsername)(this, it) }
            // Quiz
            composable("list_quiz/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { ListQuizRoute(navController)(it) }
            composable("add_quiz/add/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { AddQuizAddRoute(navController, it) }
            composable("add_quiz/edit/{id}", arguments = listOf(navArgument("id") { type = NavType.StringType })) { AddQuizDestination(it, navController) }
            // Quiz also receives currentUserId, as the phrase and conjugation games do, while
            // flashcard and vocabulary get only class code and username.
            composable("quiz") { QuizNavContent(settingsViewModel, navController, feedbackManager, currentClassCode, currentUsername, currentUserId)(this, it) }
            // score and total are declared IntType, so the entry reads them as integers. For
            // example, summary/7/10 gives score 7 and total 10.
            composable("summary/{score}/{total}", arguments = listOf(navArgument("score") { type = NavType.IntType }, navArgument("total") { type = NavType.IntType })) { QuizSummaryDestination(settingsViewModel, feedbackManager, navController, currentUsername)(this, it) }
            // Phrase games
            fraseModeSelectorRoute(navController)
            // FrasesOpcionesRouteContent already returns the content lambda, so it is passed as
            // content= and composable() calls it with the scope and entry.
            composable("frases_opciones", content = FrasesOpcionesRouteContent(settingsViewModel, navController, feedbackManager, currentClassCode, currentUsername, currentUserId))
            composable("frase_completar_game") { FraseCompletarRouteContent(settingsViewModel, navController, feedbackManager, currentClassCode, currentUsername, currentUserId)(this, it) }
            composable("list_frase_opciones/{classCode}", listOf(navArgument("classCode") { type = NavType.StringType })) { FraseOpcionesListDestination(navController)(this, it) }
            composable("add_frase_opciones/add/{classCode}", listOf(navArgument("classCode") { type = NavType.StringType })) { with(AddFraseOpcionesDestination(navController)) { invoke(it) } }
            composable("add_frase_opciones/edit/{id}", listOf(navArgument("id") { type = NavType.StringType }), content = AddFraseOpcionesComposable(navController))
            composable("list_frase_completar/{classCode}", listOf(navArgument("classCode") { type = NavType.StringType })) { ListFraseCompletarRoute(navController)(this, it) }
            composable("add_frase_completar/add/{classCode}", listOf(navArgument("classCode") { type = NavType.StringType })) { AddFraseCompletarAddRoute(navController).invoke(this, it) }
            composable("add_frase_completar/edit/{id}", listOf(navArgument("id") { type = NavType.StringType })) { AddFraseCompletarRoute(navController)(this, it) }
            // Conjugation games
            composable("conjugacion_mode_selector") { ConjugacionModeDestination(navController, it) }
            composable("conjugacion_opciones") { ConjugacionScreenContent(settingsViewModel, navController, feedbackManager, currentClassCode, currentUsername, currentUserId)(this, it) }
            composable("conjugacion_completar_game") { ConjugacionCompletarRouteContent(settingsViewModel, navController, feedbackManager, currentClassCode, currentUsername, currentUserId)(this, it) }
            composable("list_conjugacion/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { ConjugacionListDestination(navController)(this, it) }
            // addConjugacionRoute likewise returns the content lambda, which is why no trailing
            // lambda follows.
            composable("add_conjugacion/add/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType }), content = addConjugacionRoute(navController))
            composable("add_conjugacion/edit/{id}", arguments = listOf(navArgument("id") { type = NavType.StringType })) { AddConjugacionRoute(navController)(this, it) }
            // Called on the builder without composable(), so any destinations it declares join
            // this graph directly. addConjugacionCompletarRoute below is called the same way.
            listConjugacionCompletarRoute(navController)
            composable("add_conjugacion_completar/add/{classCode}", arguments = listOf(navArgument("classCode") { type = NavType.StringType })) { AddConjugacionCompletarRoute(navController).Content(this, it) }
            addConjugacionCompletarRoute(navController)
            // Students of a class
            composable("list_alumnos/{classCode}", listOf(navArgument("classCode") { type = NavType.StringType })) { ListAlumnosRoute(context, navController, it) }
            composable("student_history/{studentId}/{studentName}", listOf(navArgument("studentId") { type = NavType.StringType }, navArgument("studentName") { type = NavType.StringType })) { StudentHistoryRoute(navController, it) }
            // Shaped like summary/{score}/{total}, but this route receives the entry instead of
            // the username holder.
            composable("history_summary_detail/{score}/{total}", listOf(navArgument("score") { type = NavType.IntType }, navArgument("total") { type = NavType.IntType })) { QuizSummaryRoute(settingsViewModel, feedbackManager, navController, it) }
        } }
        // The start destination must match a route declared in navGraph, or the NavHost cannot
        // build its graph.
        NavHost(navController, startDestination = "welcome", builder = navGraph)
    }
}
