/*
 * Stores and loads quiz documents in the Firestore "quiz" collection through the injected
 * FirebaseRepository. Writes go through its addDocument, updateDocument and deleteDocument
 * helpers, while reads query its db handle directly and await each task. Every read passes each
 * returned document through mapDocumentToQuiz, so callers never see null fields.
 */
package com.pelnefen.repository

import com.pelnefen.model.Quiz
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.tasks.await

class QuizRepository(private val firebaseRepository: FirebaseRepository = FirebaseRepository()) {

    /**
     * A field that is absent becomes "" or false, so a document without "isVisible" reads as a
     * hidden quiz. The id always comes from the document's own id.
     */
    private fun mapDocumentToQuiz(doc: DocumentSnapshot): Quiz {
        return Quiz(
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

    // --- WRITE OPERATIONS ---

    suspend fun addQuiz(quiz: Quiz) {
        // id is not written as a field, because reads take it from the document id instead.
        val data = mapOf(
            "classcode" to quiz.classcode,
            "lessonId" to quiz.lessonId,
            "question" to quiz.question,
            "option1" to quiz.option1,
            "option2" to quiz.option2,
            "option3" to quiz.option3,
            "option4" to quiz.option4,
            "correctAnswer" to quiz.correctAnswer,
            "isVisible" to quiz.isVisible
        )
        firebaseRepository.addDocument("quiz", data)
    }

    /**
     * classcode is not in this map, so this call cannot move a quiz to another class. Only the
     * eight listed fields are sent for the given id.
     */
    suspend fun updateQuiz(id: String, quiz: Quiz) {
        val data = mapOf(
            "question" to quiz.question,
            "option1" to quiz.option1,
            "option2" to quiz.option2,
            "option3" to quiz.option3,
            "option4" to quiz.option4,
            "correctAnswer" to quiz.correctAnswer,
            "lessonId" to quiz.lessonId,
            "isVisible" to quiz.isVisible
        )
        firebaseRepository.updateDocument("quiz", id, data)
    }

    suspend fun deleteQuiz(id: String) {
        firebaseRepository.deleteDocument("quiz", id)
    }

    // --- READ OPERATIONS ---

    // Get all quizzes
    suspend fun getAllQuizzes(): List<Quiz> {
        val snapshot = firebaseRepository.db.collection("quiz").get().await()
        // An empty collection yields an empty list, not null.
        return snapshot.documents.map { mapDocumentToQuiz(it) }
    }

    suspend fun getQuizById(id: String): Quiz? {
        val document = firebaseRepository.db.collection("quiz").document(id).get().await()
        // Returns null only when no document has this id.
        return if (document.exists()) mapDocumentToQuiz(document) else null
    }

    // Get all quizzes for a class
    suspend fun getQuizzesByClassCode(classCode: String): List<Quiz> {
        // Filters on the lower-case key "classcode" that addQuiz writes, so the key names in both
        // places must stay the same.
        val snapshot = firebaseRepository.db.collection("quiz")
            .whereEqualTo("classcode", classCode)
            .get()
            .await()
        return snapshot.documents.map { mapDocumentToQuiz(it) }
    }

    // Get only VISIBLE quizzes for a class
    suspend fun getVisibleQuizzesByClassCode(classCode: String): List<Quiz> {
        // Both filters must match. A quiz stored with isVisible false, or without that field, is
        // left out here, although getQuizzesByClassCode still returns it.
        val snapshot = firebaseRepository.db.collection("quiz")
            .whereEqualTo("classcode", classCode)
            .whereEqualTo("isVisible", true)
            .get()
            .await()
        return snapshot.documents.map { mapDocumentToQuiz(it) }
    }

    // Get all quizzes for a lesson
    suspend fun getAllQuizzesByLessonId(lessonId: String): List<Quiz> {
        // Returns quizzes from every class that share this lessonId, because classcode is not
        // filtered.
        val snapshot = firebaseRepository.db.collection("quiz")
            .whereEqualTo("lessonId", lessonId)
            .get()
            .await()
        return snapshot.documents.map { mapDocumentToQuiz(it) }
    }
}
