/*
 * Reads and writes vocabulary entries in the Firestore "vocabulario" collection. Writes go through
 * the FirebaseRepository helpers. Reads query its db handle directly and suspend on await until
 * Firestore answers. Each read method builds Vocabulario objects itself and puts "" in place of
 * any missing string field. Only the classCode queries read the classcode field; getAllVocabs and
 * getVocabById leave it at the constructor's default.
 */
package com.pelnefen.repository

import com.pelnefen.model.Vocabulario
import kotlinx.coroutines.tasks.await

/**
 * Repository para operaciones de Vocabulario
 */
class VocabRepository(
    private val firebaseRepository: FirebaseRepository = FirebaseRepository()
) {

    suspend fun addVocab(vocab: Vocabulario) {
        firebaseRepository.addDocument("vocabulario", vocab)
    }

    /**
     * Actualiza un vocabulario existente en Firestore
     */
    suspend fun updateVocab(id: String, vocab: Vocabulario) {
        // The map holds only ingles, espanol and tema; the id and classcode from vocab are not
        // part of it.
        val data = mapOf(
            "ingles" to vocab.ingles,
            "espanol" to vocab.espanol,
            "tema" to vocab.tema
        )
        firebaseRepository.updateDocument("vocabulario", id, data)
    }

    /**
     * Elimina un vocabulario de Firestore
     */
    suspend fun deleteVocab(id: String) {
        firebaseRepository.deleteDocument("vocabulario", id)
    }

    suspend fun getAllVocabs(): List<Vocabulario> {
        // await suspends until the query Task completes and throws if the Task fails. The whole
        // collection is fetched, so the cost grows with every entry stored.
        val snapshot = firebaseRepository.db.collection("vocabulario").get().await()
        return snapshot.documents.map { doc ->
            val id = doc.id
            Vocabulario(
                id = id,
                ingles = doc.getString("ingles") ?: "",
                espanol = doc.getString("espanol") ?: "",
                tema = doc.getString("tema") ?: ""
            )
        }
    }

    suspend fun getVocabById(id: String): Vocabulario? {
        val document = firebaseRepository.db.collection("vocabulario").document(id).get().await()
        // A missing id does not throw; the snapshot exists with exists() false, and the method
        // returns null.
        return if (document.exists()) {
            Vocabulario(
                id = document.id,
                ingles = document.getString("ingles") ?: "",
                espanol = document.getString("espanol") ?: "",
                tema = document.getString("tema") ?: ""
            )
        } else {
            null
        }
    }

    /**
     * Obtiene todos los vocabularios asociados a un classCode específico
     */
    suspend fun getVocabByClassCode(classCode: String): List<Vocabulario> {
        // An exact equality match is used, so a classCode that differs in case or has extra spaces
        // matches nothing and gives an empty list.
        val snapshot = firebaseRepository.db.collection("vocabulario")
            .whereEqualTo("classcode", classCode)
            .get()
            .await()
        return snapshot.documents.map { doc ->
            Vocabulario(
                id = doc.id,
                classcode = doc.getString("classcode") ?: "",
                ingles = doc.getString("ingles") ?: "",
                espanol = doc.getString("espanol") ?: "",
                tema = doc.getString("tema") ?: ""
            )
        }
    }

    /**
     * Obtiene los temas únicos de los vocabularios asociados a un classCode específico
     */
    suspend fun getUniqueTemasByClassCode(classCode: String): List<String> {
        val snapshot = firebaseRepository.db.collection("vocabulario")
            .whereEqualTo("classcode", classCode)
            .get()
            .await()
        // Documents without a string tema are dropped; distinct then sorted gives, for example,
        // ["b","a","b"] -> ["a","b"], ordered by plain String comparison.
        return snapshot.documents.mapNotNull { doc ->
            doc.getString("tema")
        }.distinct().sorted()
    }

    /**
     * Obtiene todos los vocabularios asociados a un classCode especifico
     * y cuyo tema es el indicado
     */
    suspend fun getVocabByClassCodeAndTema(classCode: String, tema: String): List<Vocabulario> {
        // Both equality filters must hold for a document to be returned.
        val snapshot = firebaseRepository.db.collection("vocabulario")
            .whereEqualTo("classcode", classCode)
            .whereEqualTo("tema", tema)
            .get()
            .await()
        return snapshot.documents.map { doc ->
            Vocabulario(
                id = doc.id,
                classcode = doc.getString("classcode") ?: "",
                ingles = doc.getString("ingles") ?: "",
                espanol = doc.getString("espanol") ?: "",
                tema = doc.getString("tema") ?: ""
            )
        }
    }
}
