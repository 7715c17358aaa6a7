/*
 * Reads and writes conjugation practice items in the Firestore collection "conjugacion", turning
 * each document into a Conjugacion through one shared mapper. Writes go through
 * FirebaseRepository's add, update and delete helpers, while reads query its db handle directly by
 * document id, class code plus visibility, or lesson. Every method suspends until its Firestore
 * task completes and rethrows that task's failure.
 */
package com.pelnefen.repository

import com.pelnefen.model.Conjugacion
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.tasks.await

class ConjugacionRepository(
    private val firebaseRepository: FirebaseRepository = FirebaseRepository()
) {
    /**
     * Missing or null fields fall back to empty strings, and isVisible falls back to false, so
     * callers never receive nulls; the document id becomes the item id.
     */
    private fun mapDoc(doc: DocumentSnapshot): Conjugacion {
        return Conjugacion(
            id = doc.id,
            classcode = doc.getString("classcode") ?: "",
            lessonId = doc.getString("lessonId") ?: "",
            question = doc.getString("question") ?: "",
            option1 = doc.getString("option1") ?: "",
            option2 = doc.getString("option2") ?: "",
            option3 = doc.getString("option3") ?: "",
            option4 = doc.getString("option4") ?: "",
            correctAnswer = doc.getString("correctAnswer") ?: "",
            isVisible = doc.getBoolean("isVisible") ?: false
        )
    }

    suspend fun addConjugacion(item: Conjugacion) {
        // The item's id is not stored as a field; Firestore assigns a new document id on add, and
        // mapDoc later reads it back from the snapshot.
        val map = mapOf(
            "classcode" to item.classcode,
            "lessonId" to item.lessonId,
            "question" to item.question,
            "option1" to item.option1,
            "option2" to item.option2,
            "option3" to item.option3,
            "option4" to item.option4,
            "correctAnswer" to item.correctAnswer,
            "isVisible" to item.isVisible
        )
        firebaseRepository.addDocument("conjugacion", map)
    }

    suspend fun updateConjugacion(id: String, item: Conjugacion) {
        // classcode is left out of this map, so an update keeps the item in its original class;
        // Firestore's update fails if no document has this id.
        val map = mapOf(
            "question" to item.question,
            "option1" to item.option1,
            "option2" to item.option2,
            "option3" to item.option3,
            "option4" to item.option4,
            "correctAnswer" to item.correctAnswer,
            "lessonId" to item.lessonId,
            "isVisible" to item.isVisible
        )
        firebaseRepository.updateDocument("conjugacion", id, map)
    }

    suspend fun deleteConjugacion(id: String) {
        firebaseRepository.deleteDocument("conjugacion", id)
    }

    suspend fun getConjugacionById(id: String): Conjugacion? {
        val doc = firebaseRepository.db.collection("conjugacion").document(id).get().await()
        // A missing document yields null rather than an empty item.
        return if (doc.exists()) mapDoc(doc) else null
    }

    suspend fun getConjugacionesByClassCode(classCode: String): List<Conjugacion> {
        val querySnapshot = firebaseRepository.db.collection("conjugacion")
            .whereEqualTo("classcode", classCode)
            .get()
            .await()
        return querySnapshot.documents.map { mapDoc(it) }
    }

    suspend fun getVisibleConjugacionesByClassCode(classCode: String): List<Conjugacion> {
        // Both filters must match, so documents with no isVisible field are not returned, although
        // mapDoc would have read them as hidden.
        val querySnapshot = firebaseRepository.db.collection("conjugacion")
            .whereEqualTo("classcode", classCode)
            .whereEqualTo("isVisible", true)
            .get()
            .await()
        return querySnapshot.documents.map { mapDoc(it) }
    }

    suspend fun getAllByLessonId(lessonId: String): List<Conjugacion> {
        val querySnapshot = firebaseRepository.db.collection("conjugacion")
            .whereEqualTo("lessonId", lessonId)
            .get()
            .await()
        return querySnapshot.documents.map { mapDoc(it) }
    }
}
