/*
 * Stores and reads fill-in-the-blank phrase records in the Firestore collection frases_completar.
 * Writes pass a plain field map to the FirebaseRepository helpers. Reads query its db handle
 * directly, suspend on await, and turn each snapshot into a FraseCompletar via mapDoc. The id is
 * never written as a field; it is taken from the snapshot on read.
 */
package com.pelnefen.repository

import com.pelnefen.model.FraseCompletar
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.tasks.await

class FraseCompletarRepository(
    private val firebaseRepository: FirebaseRepository = FirebaseRepository()
) {

    private val COLLECTION = "frases_completar"

    /**
     * Absent fields fall back to an empty string and false, so a partial document still maps
     * instead of failing.
     */
    private fun mapDoc(doc: DocumentSnapshot) = FraseCompletar(
        id = doc.id,
        classcode = doc.getString("classcode") ?: "",
        lessonId = doc.getString("lessonId") ?: "",
        question = doc.getString("question") ?: "",
        correctAnswer = doc.getString("correctAnswer") ?: "",
        isVisible = doc.getBoolean("isVisible") ?: false
    )

    suspend fun add(item: FraseCompletar) {
        // The item's id is not stored; on read, mapDoc takes the id from the document itself.
        val map = mapOf(
            "classcode" to item.classcode,
            "lessonId" to item.lessonId,
            "question" to item.question,
            "correctAnswer" to item.correctAnswer,
            "isVisible" to item.isVisible
        )
        firebaseRepository.addDocument(COLLECTION, map)
    }

    suspend fun update(id: String, item: FraseCompletar) {
        // All five fields are sent each time, so callers must pass a fully filled item, not only
        // the changed values.
        val map = mapOf(
            "question" to item.question,
            "correctAnswer" to item.correctAnswer,
            "lessonId" to item.lessonId,
            "classcode" to item.classcode,
            "isVisible" to item.isVisible
        )
        firebaseRepository.updateDocument(COLLECTION, id, map)
    }

    suspend fun delete(id: String) {
        firebaseRepository.deleteDocument(COLLECTION, id)
    }

    suspend fun getById(id: String): FraseCompletar? {
        val doc = firebaseRepository.db.collection(COLLECTION).document(id).get().await()
        // A missing document yields null rather than a record with empty fields.
        return if (doc.exists()) mapDoc(doc) else null
    }

    /** All phrases for a classroom */
    suspend fun getByClassCode(classCode: String): List<FraseCompletar> {
        val snapshot = firebaseRepository.db
            .collection(COLLECTION)
            .whereEqualTo("classcode", classCode)
            .get()
            .await()
        // No order is requested, and an unknown class code gives an empty list.
        return snapshot.documents.map { mapDoc(it) }
    }

    /** Only visible phrases for a classroom */
    suspend fun getVisibleByClassCode(classCode: String): List<FraseCompletar> {
        // Both filters must match, so a document without an isVisible field is excluded even
        // though mapDoc would read it as false.
        val snapshot = firebaseRepository.db
            .collection(COLLECTION)
            .whereEqualTo("classcode", classCode)
            .whereEqualTo("isVisible", true)
            .get()
            .await()
        return snapshot.documents.map { mapDoc(it) }
    }

    /**
     * Filters on lessonId alone, so phrases from different classrooms that share a lesson id are
     * all returned.
     */
    suspend fun getByLessonId(lessonId: String): List<FraseCompletar> {
        val snapshot = firebaseRepository.db
            .collection(COLLECTION)
            .whereEqualTo("lessonId", lessonId)
            .get()
            .await()
        return snapshot.documents.map { mapDoc(it) }
    }
}
