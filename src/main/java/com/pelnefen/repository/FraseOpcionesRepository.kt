/*
 * Stores and reads sentence exercises, each with four options and a correct answer, as documents
 * in the Firestore collection "frases". Writes hand a field map to the helpers of
 * firebaseRepository, while reads query its db directly, await the task and turn each returned
 * document into a Frase through mapDoc. mapDoc turns each missing text field into an empty string
 * and a missing isVisible into false, so returned Frase fields are never null.
 */
package com.pelnefen.repository

import com.pelnefen.model.Frase
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.tasks.await

class FraseOpcionesRepository(
    private val firebaseRepository: FirebaseRepository = FirebaseRepository()
) {
    companion object {
        /**
         * Only the read queries use this constant; the write methods pass the same name as a
         * literal, so renaming the collection means changing both.
         */
        private const val COLLECTION = "frases"
    }

    // Crear una frase
    suspend fun addFrase(frase: Frase) {
        // The map keys must match what mapDoc and the queries read, such as classcode in
        // lowercase, or getFrasesByClassCode will not find the stored phrase.
        firebaseRepository.addDocument(
            "frases",
            mapOf(
                "classcode" to frase.classcode,
                "lessonId" to frase.lessonId,
                "frase" to frase.frase,
                "option1" to frase.option1,
                "option2" to frase.option2,
                "option3" to frase.option3,
                "option4" to frase.option4,
                "correctAnswer" to frase.correctAnswer,
                "isVisible" to frase.isVisible
            )
        )
    }

    // Actualizar una frase (el classcode no se modifica)
    suspend fun updateFrase(id: String, frase: Frase) {
        // This call sends no classcode value; all other fields of frase are sent as they are,
        // empty strings included.
        firebaseRepository.updateDocument(
            "frases",
            id,
            mapOf(
                "lessonId" to frase.lessonId,
                "frase" to frase.frase,
                "option1" to frase.option1,
                "option2" to frase.option2,
                "option3" to frase.option3,
                "option4" to frase.option4,
                "correctAnswer" to frase.correctAnswer,
                "isVisible" to frase.isVisible
            )
        )
    }

    // Eliminar una frase
    suspend fun deleteFrase(id: String) {
        firebaseRepository.deleteDocument("frases", id)
    }

    // Obtener una frase por ID
    suspend fun getFraseById(id: String): Frase? {
        val doc = firebaseRepository.db
            .collection(COLLECTION)
            .document(id)
            .get()
            .await()

        // An unknown id gives null rather than a Frase with empty fields, so callers can tell it
        // apart from a blank phrase.
        return if (doc.exists()) {
            mapDoc(doc)
        } else null
    }

    // Obtener todas las frases de una clase
    suspend fun getFrasesByClassCode(classCode: String): List<Frase> {
        val snapshot = firebaseRepository.db
            .collection(COLLECTION)
            .whereEqualTo("classcode", classCode)
            .get()
            .await()

        return snapshot.documents.map { doc ->
            mapDoc(doc)
        }
    }

    // Obtener todas las frases visibles de una clase
    suspend fun getVisibleFrasesByClassCode(classCode: String): List<Frase> {
        // Only documents whose stored isVisible is true match, so a phrase with isVisible false
        // appears in getFrasesByClassCode but not here.
        val snapshot = firebaseRepository.db
            .collection(COLLECTION)
            .whereEqualTo("classcode", classCode)
            .whereEqualTo("isVisible", true)
            .get()
            .await()

        return snapshot.documents.map { doc ->
            mapDoc(doc)
        }
    }

    // Obtener todas las frases por lessonId
    suspend fun getAllByLessonId(lessonId: String): List<Frase> {
        // Filters on lessonId alone, so phrases from any class with that lessonId come back
        // together.
        val snapshot = firebaseRepository.db
            .collection(COLLECTION)
            .whereEqualTo("lessonId", lessonId)
            .get()
            .await()

        return snapshot.documents.map { doc ->
            mapDoc(doc)
        }
    }

    // Helper: convertir Document a Frase
    private fun mapDoc(doc: DocumentSnapshot): Frase {
        // getString con fallback ?: ""
        return Frase(
            id = doc.id,
            classcode = doc.getString("classcode") ?: "",
            lessonId = doc.getString("lessonId") ?: "",
            frase = doc.getString("frase") ?: "",
            option1 = doc.getString("option1") ?: "",
            option2 = doc.getString("option2") ?: "",
            option3 = doc.getString("option3") ?: "",
            option4 = doc.getString("option4") ?: "",
            correctAnswer = doc.getString("correctAnswer") ?: "",
            isVisible = doc.getBoolean("isVisible") ?: false
        )
    }
}
