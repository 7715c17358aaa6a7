// Part of a local in-memory stand-in for Firestore, written for PelneFen; not Google's code.
// Updates are kept until commit(), which applies all of them or, if one document is missing, none.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {

    private val updates = mutableListOf<Pair<DocumentReference, Map<String, Any?>>>()

    fun update(documentRef: DocumentReference, field: String, value: Any?): WriteBatch {
        updates += documentRef to mapOf(field to value)
        return this
    }

    /**
     * Calls after commit() are accepted here; Firestore throws IllegalStateException then.
     */
    fun commit(): Task<Void?> = Task.of { firestore.update(updates.toList()); null }
}
