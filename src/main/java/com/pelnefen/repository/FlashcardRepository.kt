/*
 * Keeps flashcards as documents in the Firestore "flashcard" collection and stores their images in
 * Firebase Storage. Writes go through FirebaseRepository's add, update and delete helpers. Reads
 * query its db directly and turn each snapshot into a Flashcard with mapDocumentToFlashcard. To
 * attach an image, call uploadImage first and put the returned URL into imageUrl before adding or
 * updating; nothing here links the two calls.
 */
package com.pelnefen.repository

import android.net.Uri
import com.pelnefen.model.Flashcard
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import java.util.UUID
import kotlinx.coroutines.tasks.await

class FlashcardRepository(private val firebaseRepository: FirebaseRepository = FirebaseRepository()) {
    private val storageRef: StorageReference = FirebaseStorage.getInstance().reference

    suspend fun uploadImage(imageUri: Uri): String {
        // A random UUID name keeps uploads from overwriting each other, and the .jpg suffix is
        // used whatever the source format is.
        val filename = "images/${UUID.randomUUID()}.jpg"
        val imageRef = storageRef.child(filename)
        
        imageRef.putFile(imageUri).await()
        // The URL is requested only after the upload's await returns; if putFile fails, await
        // throws and no URL is fetched.
        return imageRef.downloadUrl.await().toString()
    }

    /**
     * A missing field becomes an empty string, or false for isVisible, so a partial document still
     * yields a Flashcard instead of failing.
     */
    private fun mapDocumentToFlashcard(doc: DocumentSnapshot): Flashcard {
        return Flashcard(
            id = doc.id,
            classcode = doc.getString("classcode") ?: "",
            lessonId = doc.getString("lessonId") ?: "",
            native = doc.getString("native") ?: "",
            flashcard = doc.getString("flashcard") ?: "",
            imageUrl = doc.getString("imageUrl") ?: "",
            isVisible = doc.getBoolean("isVisible") ?: false
        )
    }

    // Create
    suspend fun addFlashcard(flashcard: Flashcard) {
        val data = mapOf(
            "classcode" to flashcard.classcode,
            "lessonId" to flashcard.lessonId,
            "native" to flashcard.native,
            "flashcard" to flashcard.flashcard,
            "imageUrl" to flashcard.imageUrl,
            "isVisible" to flashcard.isVisible
        )
        firebaseRepository.addDocument("flashcard", data)
    }

    // Update
    suspend fun updateFlashcard(id: String, flashcard: Flashcard) {
        // classcode is not in this map, so a changed class code in the argument is not written;
        // the id parameter, not flashcard.id, picks the document.
        val data = mapOf(
            "native" to flashcard.native,
            "flashcard" to flashcard.flashcard,
            "imageUrl" to flashcard.imageUrl,
            "isVisible" to flashcard.isVisible,
            "lessonId" to flashcard.lessonId
        )
        firebaseRepository.updateDocument("flashcard", id, data)
    }

    // Delete
    suspend fun deleteFlashcard(id: String) {
        firebaseRepository.deleteDocument("flashcard", id)
    }

    // Read
    suspend fun getFlashcardById(id: String): Flashcard? {
        val doc = firebaseRepository.db.collection("flashcard")
            .document(id)
            .get()
            .await()
        // A nonexistent id gives null, not an empty Flashcard.
        return if (doc.exists()) {
            mapDocumentToFlashcard(doc)
        } else null
    }

    // Get all flashcards for a lesson
    suspend fun getAllFlashcardsByLessonId(lessonId: String): List<Flashcard> {
        return firebaseRepository.db.collection("flashcard")
            .whereEqualTo("lessonId", lessonId)
            .get()
            .await()
            .documents
            .map { mapDocumentToFlashcard(it) }
    }

    // Get visible flashcards for a lesson
    suspend fun getVisibleFlashcardsByLessonId(lessonId: String): List<Flashcard> {
        // Only documents whose isVisible is stored as true match; for a lesson with three cards,
        // one hidden, this returns two where getAllFlashcardsByLessonId returns three.
        return firebaseRepository.db.collection("flashcard")
            .whereEqualTo("lessonId", lessonId)
            .whereEqualTo("isVisible", true)
            .get()
            .await()
            .documents
            .map { mapDocumentToFlashcard(it) }
    }

    // Get all flashcards for a class
    suspend fun getAllFlashcardsByClassCode(classCode: String): List<Flashcard> {
        // The query uses the lowercase field name "classcode", the same key that addFlashcard
        // writes.
        return firebaseRepository.db.collection("flashcard")
            .whereEqualTo("classcode", classCode)
            .get()
            .await()
            .documents
            .map { mapDocumentToFlashcard(it) }
    }

    // Get visible flashcards for a class
    suspend fun getVisibleFlashcardsByClassCode(classCode: String): List<Flashcard> {
        return firebaseRepository.db.collection("flashcard")
            .whereEqualTo("classcode", classCode)
            .whereEqualTo("isVisible", true)
            .get()
            .await()
            .documents
            .map { mapDocumentToFlashcard(it) }
    }
}
