// Part of a local in-memory stand-in for Firestore, written for PelneFen; not Google's code.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) :
    Query(firestore, path, emptyList()) {

    /**
     * A slash stays in the id here; Firestore reads it as a path separator.
     */
    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, collectionPath, documentPath)

    /** Stores [data] (a Map or an object) under a new random 20-character id. */
    fun add(data: Any): Task<DocumentReference> = Task.of {
        val ref = document(newId())
        firestore.put(collectionPath, ref.id, Mapping.toDocument(data))
        ref
    }

    private fun newId(): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        val random = java.security.SecureRandom()
        return String(CharArray(20) { chars[random.nextInt(chars.length)] })
    }
}
