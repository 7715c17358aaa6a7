/*
 * Seeds and reads Firestore for the tests. Seed runs before the rule it wraps: it clears
 * persistence and then calls its block with the instance as receiver. put and all write and read
 * documents by collection.
 */
package com.pelnefen

import com.google.firebase.firestore.FirebaseFirestore
import org.junit.rules.ExternalResource

/**
 * Empties the stand-in store and fills it through its own API before the activity starts:
 * `@get:Rule val chain: RuleChain = RuleChain.outerRule(Seed { ... }).around(rule)`.
 */
class Seed(private val fill: FirebaseFirestore.() -> Unit = {}) : ExternalResource() {
    override fun before() {
        // Clearing comes first, so no data from an earlier test reaches the fill.
        FirebaseFirestore.getInstance().apply { clearPersistence(); fill() }
    }
}

/** Writes one document with a chosen id. */
fun FirebaseFirestore.put(collection: String, id: String, vararg fields: Pair<String, Any?>) {
    // set replaces the whole document under this id; if a key is repeated, mapOf keeps its last
    // value.
    collection(collection).document(id).set(mapOf(*fields))
}

/** The documents of a collection, as stored. */
fun FirebaseFirestore.all(collection: String) =
    collection(collection).get().result!!.documents
