package com.pelnefen.viewmodel

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnefen.model.Flashcard
import com.pelnefen.repository.FlashcardRepository
import com.pelnefen.viewmodel.UIState.AnadirEditarFlashcardUiState
import kotlinx.coroutines.launch

/**
 * ViewModel para gestionar la creación y edición de flashcards.
 *
 * En Kotlin, el ViewModel se extiende de [ViewModel], que nos proporciona el ciclo de vida necesario.
 *
 * @property repository Repositorio de flashcards para interactuar con la base de datos.
 */
class AddFlashcardViewModel(private val repository: FlashcardRepository = FlashcardRepository()) : ViewModel() {

    // Estado interno mutable del ViewModel.
    private val _uiState: MutableState<AnadirEditarFlashcardUiState> = mutableStateOf(AnadirEditarFlashcardUiState())

    // Estado público de solo lectura. En Kotlin, usamos la propiedad get() para ocultar la mutabilidad.
    val uiState: State<AnadirEditarFlashcardUiState> get() = _uiState

    // Variable privada para guardar la URI local cuando el usuario elige una imagen de su galería.
    private var selectedImageUri: Uri? = null

    /**
     * Define el ID de la lección actual en el estado.
     */
    fun setLessonId(id: String) {

        _uiState.value = _uiState.value.copy(lessonId = id)
    }

    // --- Actualización de Propiedad individual (Setters manuales de Compose) ---

    fun onVisibilityChange(value: Boolean) { _uiState.value = _uiState.value.copy(isVisible = value) }
    fun onFlashcardChange(value: String) { _uiState.value = _uiState.value.copy(flashcard = value) }
    fun onNativeChange(value: String) { _uiState.value = _uiState.value.copy(native = value) }

    fun onImageSelected(uri: Uri?) {

        // A closed picker answers null: the earlier image (picked or typed) stays.
        selectedImageUri = uri ?: return

        _uiState.value = _uiState.value.copy(imageUrl = uri.toString())
    }

    /**
     * Extrae la URL real cuando se pega un link de Google Images.
     */
    fun onImageUrlChange(value: String) {
        var finalUrl = value
        if (value.contains("google.com/imgres") || value.contains("google.es/imgres")) {
            try {
                val uri = Uri.parse(value)
                val imgUrl = uri.getQueryParameter("imgurl")
                // If imgurl is missing or empty, the pasted text is kept unchanged.
                finalUrl = if (imgUrl.isNullOrEmpty()) value else imgUrl
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        _uiState.value = _uiState.value.copy(imageUrl = finalUrl)
    }

    /**
     * Rellena el formulario con datos de una flashcard existente.
     */
    fun setInitialValues(flashcard: Flashcard) {

        val currentState = _uiState.value

        // Only the form fields are replaced. isLoading, message and the loaded list are kept from
        // the current state.
        _uiState.value = currentState.copy(
            flashcard = flashcard.flashcard,
            native = flashcard.native,
            imageUrl = flashcard.imageUrl,
            classCode = flashcard.classcode,
            lessonId = flashcard.lessonId,
            isVisible = flashcard.isVisible
        )
    }

    fun loadFlashcardByClassCode(classCode: String) {

        // isLoading is set before the coroutine starts, so the UI reflects loading on the same
        // frame as the call.
        _uiState.value = _uiState.value.copy(
            classCode = classCode,
            isLoading = true
        )

        viewModelScope.launch {
            try {
                val flashcardsList = repository.getAllFlashcardsByClassCode(classCode)

                // On success the message is kept, so a delete's or toggle's message still shows.
                _uiState.value = _uiState.value.copy(
                    flashcards = flashcardsList,
                    isLoading = false
                )
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    message = "Error: ${e.message}"
                )
            }
        }
    }

    /**
     * Guarda la flashcard en el repositorio.
     */
    fun saveFlash() {

        // This snapshot is taken before the coroutine starts, so the saved card uses the form
        // values as they were when save was called.
        val currentState = _uiState.value

        // This check runs synchronously, before any upload. An empty image URL is allowed.
        if (currentState.flashcard.isBlank() || currentState.native.isBlank()) {
            _uiState.value = currentState.copy(message = "Rellena los textos")
            return
        }

        viewModelScope.launch {

            // The state is replaced from the snapshot, so anything changed between the call and
            // this point is overwritten.
            _uiState.value = currentState.copy(isLoading = true, message = "Guardando...")

            try {

                // A gallery pick takes precedence over any typed URL. The picked image is uploaded
                // and the returned URL is stored; otherwise the typed text is stored as is.
                val imageUrlToUpload = if (selectedImageUri != null) {
                    repository.uploadImage(selectedImageUri!!)
                } else {
                    currentState.imageUrl
                }

                val newFlash = Flashcard(
                    lessonId = currentState.lessonId,
                    native = currentState.native,
                    flashcard = currentState.flashcard,
                    imageUrl = imageUrlToUpload,
                    isVisible = currentState.isVisible,
                    classcode = currentState.classCode
                )

                repository.addFlashcard(newFlash)

                // This is cleared only after addFlashcard succeeds, so after a failure the next
                // attempt uploads the picked image again.
                selectedImageUri = null

                // This starts from the live state, not the snapshot, so lessonId, classCode and
                // isVisible carry over to the next card while only the texts and image are
                // emptied.
                _uiState.value = _uiState.value.copy(
                    flashcard = "",
                    native = "",
                    imageUrl = "",
                    isLoading = false,
                    message = "Flashcard guardada correctamente"
                )

            } catch (e: Exception) {

                _uiState.value = _uiState.value.copy(
                    isLoading = false,
                    message = "Error: ${e.message}"
                )

            }

        }

    }

    fun toggleLessonVisibility(lessonId: String, isVisible: Boolean) {

        viewModelScope.launch {
            try {
                val flashcards = repository.getAllFlashcardsByLessonId(lessonId)

                for (f in flashcards) {

                    // Only cards whose visibility differs are written, so toggling an already
                    // matching lesson makes no writes.
                    if (f.isVisible != isVisible) {
                        repository.updateFlashcard(
                            f.id,
                            f.copy(isVisible = isVisible)
                        )
                    }
                }

                // The reload runs in its own coroutine, and this call does not wait for it.
                loadFlashcardByClassCode(_uiState.value.classCode)

                val msg = if (isVisible)
                    "Lección '$lessonId' visible"
                else
                    "Lección '$lessonId' oculta"

                _uiState.value = _uiState.value.copy(message = msg)

            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(
                    message = "Error visibilidad: ${e.message}"
                )
            }
        }
    }

    /**
     * Actualiza una flashcard existente en el repositorio.
     */
    fun updateFlashcard(id: String) {

        val currentState = _uiState.value

        viewModelScope.launch {

            _uiState.value = currentState.copy(isLoading = true, message = "Actualizando...")

            try {

                val urlToUpload = if (selectedImageUri != null) {
                    repository.uploadImage(selectedImageUri!!)
                } else {
                    currentState.imageUrl
                }

                val flashcardActualizada = Flashcard(
                    lessonId = currentState.lessonId,
                    native = currentState.native,
                    flashcard = currentState.flashcard,
                    imageUrl = urlToUpload,
                    isVisible = currentState.isVisible
                )

                repository.updateFlashcard(id, flashcardActualizada)

                // The state is rebuilt from the pre-launch snapshot, so the form keeps showing the
                // values that were just saved.
                _uiState.value = currentState.copy(
                    isLoading = false,
                    message = "Actualizado correctamente"
                )

            } catch (e: Exception) {

                _uiState.value = currentState.copy(
                    isLoading = false,
                    message = "Error: ${e.message}"
                )
            }

        }

    }


    /**
     * Carga las flashcards de una lección específica.
     */
    fun loadFlashcardsByLessonId(lessonId: String) {

        // isLoading is set before launch. The finally block clears it on both the success path and
        // the error path.
        _uiState.value = _uiState.value.copy(isLoading = true, lessonId = lessonId)

        viewModelScope.launch {
            try {
                val flashcardsList = repository.getAllFlashcardsByLessonId(lessonId)

                _uiState.value = _uiState.value.copy(flashcards = flashcardsList, message = null)

            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = "Error: ${e.message}")
            }finally {

                _uiState.value = _uiState.value.copy(isLoading = false)
            }

        }

    }


    /**
     * Elimina una flashcard por su ID.
     */
    fun deleteFlashcard(id: String) {
        viewModelScope.launch {
            try {
                repository.deleteFlashcard(id)
                _uiState.value = _uiState.value.copy(message = "Eliminada correctamente")

                // Usamos el classCode directamente desde el estado de la UI.
                loadFlashcardByClassCode(_uiState.value.classCode)

            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = "Error al eliminar: ${e.message}")
            }
        }
    }

    /**
     * Carga los datos de una flashcard específica para que el usuario la edite.
     */
    fun loadFlashcardById(id: String) {
        viewModelScope.launch {
            try {
                // Here the loading flag is set inside the coroutine, unlike the other loaders.
                _uiState.value = _uiState.value.copy(isLoading = true)

                val flashcard = repository.getFlashcardById(id)

                // If no card has this id, the form is left unchanged and no message is set.
                flashcard?.let {

                    setInitialValues(it)

                }

            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(message = "Error al cargar: ${e.message}")
            } finally {
                _uiState.value = _uiState.value.copy(isLoading = false)
            }
        }
    }

    /**
     * Guarda el ID del aula en el estado para usarlo en futuras operaciones.
     */
    fun setClassCode(code: String) {
        _uiState.value = _uiState.value.copy(classCode = code)
    }

    /**
     * Limpia el mensaje de estado.
     */
    fun clearMessage() {
        _uiState.value = _uiState.value.copy(message = null)
    }
}
