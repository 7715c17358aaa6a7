package com.pelnefen.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelnefen.model.Flashcard
import com.pelnefen.repository.FlashcardRepository
import com.pelnefen.viewmodel.UIState.FlashcardUiState

import kotlinx.coroutines.launch

class FlashcardViewModel(
    private val repository: FlashcardRepository = FlashcardRepository()
) : ViewModel() {

    private val _uiState = mutableStateOf(FlashcardUiState())
    val uiState: State<FlashcardUiState> = _uiState

    var fullFlashcardList: List<Flashcard> = emptyList()
        private set

    // Carga las flashcards desde el repositorio (para usar luego)
    fun loadFlashcards(classCode: String) {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                fullFlashcardList = repository.getVisibleFlashcardsByClassCode(classCode)
                if (fullFlashcardList.isEmpty()) {
                    _uiState.value = _uiState.value.copy(
                        flashcards = emptyList(),
                        message = "No hay flashcards disponibles",
                        isLoading = false
                    )
                } else {
                    // Flashcards and currentFlashcard are left untouched here, so the game starts only
                    // through startGame.
                    _uiState.value = _uiState.value.copy(
                        message = null,
                        isLoading = false
                    ) // Solo cargado, sin jugar aún
                }
            } catch (e: Exception) {
                // No cards of an earlier class stay to be played.
                fullFlashcardList = emptyList()
                _uiState.value = _uiState.value.copy(
                    message = "Error al cargar: ${e.message}",
                    isLoading = false
                )
            }
        }
    }

    // Inicia el juego para una lección específica
    fun startFlashcardForLesson(lessonId: String) {
        val filtered = fullFlashcardList.filter { it.lessonId == lessonId }
        // The cards come in a new random order on every start, and startGame resets questionIndex
        // to 0.
        startGame(filtered.shuffled())
    }

    // Inicia el juego con todo el contenido
    fun startFlashcardWithAllContent() {
        startGame(fullFlashcardList.shuffled())
    }

    private fun startGame(list: List<Flashcard>) {
        if (list.isNotEmpty()) {
            _uiState.value = _uiState.value.copy(
                flashcards = list,
                currentFlashcard = list[0],
                questionIndex = 0,
                message = null,
                isLoading = false,
                totalQuestions = list.size
            )
        } else {
            // An empty selection only sets the error; flashcards, currentFlashcard and questionIndex
            // from any earlier game stay as they were.
            _uiState.value = _uiState.value.copy(
                message = "No hay flashcards en esta selección",
                isLoading = false
            )
        }
    }

    fun nextCard() {
        // A null list means no game has been set, so the call does nothing.
        val list = _uiState.value.flashcards ?: return
        val index = _uiState.value.questionIndex
        // Stops at the last card without wrapping; with an empty list, size - 1 is -1 and nothing
        // changes.
        if (index < list.size - 1) {
            _uiState.value = _uiState.value.copy(
                currentFlashcard = list[index + 1],
                questionIndex = index + 1
            )
        }
    }

    fun previousCard() {
        val list = _uiState.value.flashcards ?: return
        val index = _uiState.value.questionIndex
        if (index > 0) {
            _uiState.value = _uiState.value.copy(
                currentFlashcard = list[index - 1],
                questionIndex = index - 1
            )
        }
    }

    fun clearMessage() {
        _uiState.value = _uiState.value.copy(
            message = null
        )
    }
}
