/*
 * Stores and reads conjugation fill-in items in the Firestore collection named by COLLECTION.
 * Writes go through FirebaseRepository's add, update and delete helpers, while reads query its db
 * directly and await the task inside a coroutine. Every read passes each snapshot through mapDoc,
 * so a missing field becomes an empty string or false rather than null.
 */
package com.pelnefen.repository

import com.pelnefen.model.ConjugacionCompletar
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.tasks.await

class ConjugacionCompletarRepository(private val firebaseRepository: FirebaseRepository = FirebaseRepository()) {

    private val COLLECTION = "conjugacion_completar"

    /**
     * The id comes from the document's own id, not from a stored field.
     */
    private fun mapDoc(doc: DocumentSnapshot): ConjugacionCompletar {
        return ConjugacionCompletar(
            id = doc.id,
            classcode = doc.getString("classcode") ?: "",
            lessonId = doc.getString("lessonId") ?: "",
            question = doc.getString("question") ?: "",
            correctAnswer = doc.getString("correctAnswer") ?: "",
            isVisible = doc.getBoolean("isVisible") ?: false
        )
    }

    suspend fun add(item: ConjugacionCompletar) {
        // The item's id is not written; these five keys are exactly the ones mapDoc reads back.
        val data = mapOf(
            "classcode" to item.classcode,
            "lessonId" to item.lessonId,
            "question" to item.question,
            "correctAnswer" to item.correctAnswer,
            "isVisible" to item.isVisible
        )
        firebaseRepository.addDocument(COLLECTION, data)
    }

    suspend fun update(id: String, item: ConjugacionCompletar) {
        // classcode is left out, so an update never moves an item to another class; it keeps the
        // code it was added with.
        val updates = mapOf(
            "question" to item.question,
            "correctAnswer" to item.correctAnswer,
            "lessonId" to item.lessonId,
            "isVisible" to item.isVisible
        )
        firebaseRepository.updateDocument(COLLECTION, id, updates)
    }

    suspend fun delete(id: String) {
        firebaseRepository.deleteDocument(COLLECTION, id)
    }

    suspend fun getById(id: String): ConjugacionCompletar? {
        val snap = firebaseRepository.db.collection(COLLECTION).document(id).get().await()
        // Mapped like the lists, so the stored "isVisible" is read (Firestore's toObject would look
        // for "visible" and leave the item hidden, hiding it again on save).
        return if (snap.exists()) mapDoc(snap) else null
    }

    suspend fun getByClassCode(classCode: String): List<ConjugacionCompletar> {
        val snap = firebaseRepository.db.collection(COLLECTION)
            .whereEqualTo("classcode", classCode)
            .get()
            .await()
        return snap.documents.map { mapDoc(it) }
    }

    /**
     * Only documents whose stored isVisible is boolean true match; a document lacking the field is
     * excluded here, just as mapDoc would show it as hidden.
     */
    suspend fun getVisibleByClassCode(classCode: String): List<ConjugacionCompletar> {
        val snap = firebaseRepository.db.collection(COLLECTION)
            .whereEqualTo("classcode", classCode)
            .whereEqualTo("isVisible", true)
            .get()
            .await()
        return snap.documents.map { mapDoc(it) }
    }

    /**
     * Filters by lesson alone, so items from any class code and hidden items are both returned.
     */
    suspend fun getByLessonId(lessonId: String): List<ConjugacionCompletar> {
        val snap = firebaseRepository.db.collection(COLLECTION)
            .whereEqualTo("lessonId", lessonId)
            .get()
            .await()
        return snap.documents.map { mapDoc(it) }
    }
}
