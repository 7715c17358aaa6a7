// Part of a local in-memory stand-in for Firestore, written for PelneFen; not Google's code.
// A query is a collection plus equality filters, all of which must hold; a document lacking a
// filtered field never matches. Results come in insertion order.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String,
    private val filters: List<Pair<String, Any?>>
) {
    fun whereEqualTo(field: String, value: Any?): Query =
        Query(firestore, collectionPath, filters + (field to Mapping.toStored(value)))

    /**
     * Firestore sorts unordered results by document id; here they keep insertion order.
     */
    fun get(): Task<QuerySnapshot> = Task.of {
        QuerySnapshot(firestore.select(collectionPath) { doc ->
            filters.all { (field, value) -> doc.containsKey(field) && Mapping.sameValue(doc[field], value) }
        })
    }
}
