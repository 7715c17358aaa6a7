/*
 * Runs the conjugation typing game by adapting its state to the phrase typing screen. The current
 * verb's question and answer are copied into a FraseCompletar, and the counters, typed answer,
 * coins and review flag into a FraseCompletarGameUiState. The callbacks are then passed under
 * FraseCompletarGameScreen's parameter names.
 */
package com.pelnefen.ui.screens.conjugacion

import androidx.compose.runtime.Composable
import com.pelnefen.model.FraseCompletar
import com.pelnefen.ui.screens.frases.FraseCompletarGameScreen
import com.pelnefen.viewmodel.UIState.ConjugacionCompletarUiState
import com.pelnefen.viewmodel.UIState.FraseCompletarGameUiState

/**
 * Juego de conjugación escribiendo la forma. It plays like the phrase typing game, so it shows
 * FraseCompletarGameScreen with the current verb in the place of the phrase.
 */
@Composable
fun ConjugacionCompletarGameScreen(
    uiState: ConjugacionCompletarUiState,
    onAnswerChange: (String) -> Unit,
    onPreviousQuestion: () -> Unit,
    onNextQuestion: () -> Unit,
    onFinishQuiz: () -> Unit,
    onBuyHint: () -> Unit,
    onNavigateBack: () -> Unit,
    onNavigateHome: () -> Unit,
    onNavigateToSummary: () -> Unit
) {
    // A new FraseCompletarGameUiState is built on each recomposition, and any field not passed
    // keeps its default. When currentItem is null, the ?.let also gives null, so the phrase screen
    // receives no item either.
    FraseCompletarGameScreen(
        uiState = FraseCompletarGameUiState(
            currentItem = uiState.currentItem?.let { FraseCompletar(question = it.question, correctAnswer = it.correctAnswer) },
            questionIndex = uiState.questionIndex,
            totalQuestions = uiState.totalQuestions,
            userTypedAnswer = uiState.userTypedAnswer,
            userCoins = uiState.userCoins,
            isReviewMode = uiState.isReviewMode
        ),
        onUserAnswerChange = onAnswerChange,
        onNext = onNextQuestion,
        onPrev = onPreviousQuestion,
        onFinish = onFinishQuiz,
        onHint = onBuyHint,
        onBackArrow = onNavigateBack,
        onHome = onNavigateHome,
        onBackToSummary = onNavigateToSummary,
        title = "COMPLETAR CONJUGACIÓN"
    )
}
