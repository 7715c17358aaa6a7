/*
 * Wraps a Firestore instance with suspend helpers that add, update and delete documents by
 * collection name, awaiting each task so failures surface as exceptions.
 */
package com.pelnefen.repository

import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

class FirebaseRepository(
    val db: FirebaseFirestore = FirebaseFirestore.getInstance()
) {

    suspend fun <T> addDocument(collection: String, data: T) {
        db.collection(collection).add(data!!).await()
    }

    suspend fun updateDocument(collection: String, id: String, data: Map<String, Any?>) {
        db.collection(collection).document(id).update(data).await()
    }

    suspend fun deleteDocument(collection: String, id: String) {
        db.collection(collection).document(id).delete().await()
    }
}
