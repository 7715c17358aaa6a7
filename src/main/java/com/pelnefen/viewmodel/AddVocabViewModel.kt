/*
 * Keeps the add/edit vocabulary form and the loaded vocabulary list for one class in a single
 * Compose state, and turns form edits and screen actions into repository calls. Each method
 * replaces the whole state with a copy, so the screen recomposes on every change and any field a
 * copy does not name keeps its value. Saves, updates and deletes run in viewModelScope, reload the
 * class's distinct topics and report their outcome through message, which stays until clearMessage
 * runs. The class code must be set, through setClassCode or loadVocabsByClassCode, before saving,
 * since new entries and topic reloads read it from the state.
 */
package com.pelnefen.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelnefen.model.Vocabulario
import com.pelnefen.repository.VocabRepository
import com.pelnefen.viewmodel.UIState.AnadirEditarVocabularioUiState

import kotlinx.coroutines.launch

class AddVocabViewModel(
    private val repository: VocabRepository = VocabRepository()
) : ViewModel() {

    private val _uiState: MutableState<AnadirEditarVocabularioUiState> = mutableStateOf(AnadirEditarVocabularioUiState())
    /**
     * Exposes the same state object read-only, so screens can observe changes while only this
     * class writes them.
     */
    val uiState: State<AnadirEditarVocabularioUiState> = _uiState

    fun onPalabraInglesChange(value: String) {
        _uiState.value = _uiState.value.copy(palabraIngles = value)
    }

    fun onPalabraEspanolChange(value: String) {
        _uiState.value = _uiState.value.copy(palabraEspanol = value)
    }

    fun onTemaChange(value: String) {
        _uiState.value = _uiState.value.copy(tema = value)
    }

    /**
     * Copies one entry's three text fields into the form for editing; classCode, the lists and
     * message keep their current values.
     */
    fun setInitialValues(vocab: Vocabulario) {
        _uiState.value = _uiState.value.copy(
            palabraIngles = vocab.ingles,
            palabraEspanol = vocab.espanol,
            tema = vocab.tema
        )
    }

    /**
     * Checks the fields before launching: if any of the three is empty or only whitespace, for
     * example tema = "  ", only the error message is set and the repository is never called.
     */
    fun saveVocab() {
        val currentState = _uiState.value
        if (currentState.palabraIngles.isBlank() || 
            currentState.palabraEspanol.isBlank() || 
            currentState.tema.isBlank()) {
            _uiState.value = currentState.copy(
                message = "Todos los campos son obligatorios"
            )
            return
        }

        viewModelScope.launch {
            // Built from the snapshot taken before launch, so the values written to the repository
            // are exactly the ones validated above.
            _uiState.value = currentState.copy(isLoading = true)
            try {
                val newVocab = Vocabulario(
                    classcode = currentState.classCode,
                    ingles = currentState.palabraIngles,
                    espanol = currentState.palabraEspanol,
                    tema = currentState.tema
                )
                // If addVocab throws, the topic reload and the form clearing are skipped, and the
                // catch keeps the typed fields so the user can retry.
                repository.addVocab(newVocab)
                // Recargar temas únicos después de añadir vocabulario
                reloadUniqueTemas(currentState.classCode)
                // Clears the three text fields so the form is ready for the next entry, while
                // classCode and the loaded lists carry over.
                _uiState.value = _uiState.value.copy(
                    palabraIngles = "",
                    palabraEspanol = "",
                    tema = "",
                    message = "Vocabulario guardado correctamente",
                    isLoading = false
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    message = "Error al guardar: ${e.message}"
                )
            } finally {
                // Runs whether the block succeeds or throws, so the loading flag is cleared
                // whenever the coroutine ends.
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Uses the same validation and error message as saveVocab; id selects the stored entry that
     * the form values replace.
     */
    fun updateVocab(id: String) {
        val currentState = _uiState.value
        if (currentState.palabraIngles.isBlank() || 
            currentState.palabraEspanol.isBlank() || 
            currentState.tema.isBlank()) {
            _uiState.value = currentState.copy(
                message = "Todos los campos son obligatorios"
            )
            return
        }

        viewModelScope.launch {
            _uiState.value = currentState.copy(isLoading = true)
            try {
                val updatedVocab = Vocabulario(
                    ingles = currentState.palabraIngles,
                    espanol = currentState.palabraEspanol,
                    tema = currentState.tema
                )
                repository.updateVocab(id, updatedVocab)
                // Recargar temas únicos después de actualizar vocabulario
                reloadUniqueTemas(currentState.classCode)
                // Builds a fresh state, so every field except message and classCode, including the
                // loaded lists, returns to its default; later reloads still fetch this class.
                _uiState.value = AnadirEditarVocabularioUiState(
                    classCode = currentState.classCode,
                    message = "Vocabulario actualizado correctamente"
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    message = "Error al actualizar: ${e.message}"
                )
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Loads every entry regardless of class; loadVocabsByClassCode is the variant scoped to one
     * class.
     */
    fun loadVocabs() {
        viewModelScope.launch {
            _uiState.value = _uiState.value.copy(isLoading = true)
            try {
                val vocabs = repository.getAllVocabs()
                _uiState.value = _uiState.value.copy(
                    vocabs = vocabs
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    message = "Error al cargar vocabularios: ${e.message}"
                )
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Sets no loading flag itself, because the follow-up loadVocabsByClassCode sets and clears it.
     * On success, the topics and then the list are refreshed after the delete.
     */
    fun deleteVocab(id: String) {
        viewModelScope.launch {
            try {
                repository.deleteVocab(id)
                // Recargar temas únicos después de eliminar vocabulario
                reloadUniqueTemas(uiState.value.classCode)
                _uiState.value = _uiState.value.copy(
                    message = "Vocabulario eliminado correctamente"
                )
                // Reload vocabularies for the current class
                loadVocabsByClassCode(uiState.value.classCode)
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    message = "Error al eliminar: ${e.message}"
                )
            }
        }
    }

    /**
     * Sets message to null so the screen can dismiss a message it has already shown.
     */
    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null)
    }

    /**
     * Starts a separate coroutine and returns at once, so the form fields are filled later; a null
     * result from the repository leaves the form unchanged.
     */
    suspend fun loadVocabById(id: String) {
        viewModelScope.launch {
            try {
                _uiState.value = _uiState.value.copy(isLoading = true)
                val vocab = repository.getVocabById(id)
                vocab?.let {
                    setInitialValues(it)
                }
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    message = "Error al cargar vocabulario: ${e.message}"
                )
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    fun setClassCode(code: String) {
        _uiState.value = _uiState.value.copy(classCode = code)
    }

    /**
     * Must run inside a coroutine; any repository exception propagates to the caller's catch and
     * leaves uniqueTemas as it was.
     */
    private suspend fun reloadUniqueTemas(classCode: String) {
        val temas = repository.getUniqueTemasByClassCode(classCode)
        _uiState.value = _uiState.value.copy(uniqueTemas = temas)
    }

    fun onSelectedTemaFilterChange(tema: String) {
        _uiState.value = _uiState.value.copy(selectedTemaFilter = tema)
        loadVocabsByClassCode(uiState.value.classCode, if (tema == "Todos") null else tema)
    }

    fun loadVocabsByClassCode(classCode: String, filterTema: String? = null) {
        // Set synchronously before launching, so the class code and loading flag are visible at
        // once, before the query finishes.
        _uiState.value = _uiState.value.copy(classCode = classCode, isLoading = true)
        viewModelScope.launch {
            try {
                // Si nunca se han cargado temas, los cargamos la primera vez
                if (_uiState.value.uniqueTemas.isEmpty()) {
                    reloadUniqueTemas(classCode)
                }
                val vocabs = if (filterTema != null && filterTema != "Todos") {
                    repository.getVocabByClassCodeAndTema(classCode, filterTema)
                } else {
                    repository.getVocabByClassCode(classCode)
                }
                // A successful load keeps the message, so one set just before this call (a delete's)
                // still shows.
                _uiState.value = _uiState.value.copy(vocabs = vocabs, isLoading = false)
            } catch (e: Exception) {
                // On failure the previous vocabs list stays in place and the error message is
                // shown instead.
                _uiState.value = _uiState.value.copy(
                    message = "Error al cargar vocabulario: ${e.message}",
                    isLoading = false
                )
            }
        }
    }
}
