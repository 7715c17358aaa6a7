// Part of a local in-memory stand-in for Firestore, written for PelneFen; not Google's code.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    internal val collection: String,
    val id: String
) {
    /** A missing document gives a snapshot whose exists() is false. */
    fun get(): Task<DocumentSnapshot> = Task.of { DocumentSnapshot(id, firestore.read(collection, id)) }

    /** Writes the whole document (a Map or an object), replacing any document with this id. */
    fun set(data: Any): Task<Void?> = Task.of { firestore.put(collection, id, Mapping.toDocument(data)); null }

    /** Sets the given fields; fails (NOT_FOUND) if the document does not exist. */
    fun update(data: Map<String, Any?>): Task<Void?> = Task.of { firestore.update(listOf(this to data)); null }

    /**
     * Keys are stored literally here; Firestore's update reads a dotted key like a.b as a nested
     * field.
     */
    fun update(field: String, value: Any?): Task<Void?> = update(mapOf(field to value))

    /** Deleting a missing document succeeds. */
    fun delete(): Task<Void?> = Task.of { firestore.remove(collection, id); null }
}
