// Local stand-in for Firestore, written for PelneFen; not Google's code.
// An in-memory store: collection name -> (document id -> fields), lost when the process ends.
// Every operation runs at once under a lock and returns a completed Task.
// Seed: if the system property pelnefen.seed names a JSON file shaped
// {"collection": {"docId": {fields...}}}, the store is filled from it when first created.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import java.io.File

class FirebaseFirestore private constructor() {

    private val store = LinkedHashMap<String, LinkedHashMap<String, MutableMap<String, Any?>>>()

    /**
     * Any name is accepted here; Firestore rejects an empty collection path or one with an even
     * number of segments.
     */
    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    fun batch(): WriteBatch = WriteBatch(this)

    /** Empties the in-memory store (tests call it between tests: the instance lives as long as the JVM). */
    fun clearPersistence(): Task<Void?> = Task.of { synchronized(this) { store.clear() }; null }

    internal fun read(collection: String, id: String): Map<String, Any?>? = synchronized(this) {
        store[collection]?.get(id)?.let { Mapping.toDocument(it) }
    }

    internal fun put(collection: String, id: String, fields: MutableMap<String, Any?>) = synchronized(this) {
        store.getOrPut(collection) { LinkedHashMap() }[id] = fields
    }

    internal fun remove(collection: String, id: String) = synchronized(this) {
        store[collection]?.remove(id)
        Unit
    }

    /** Applies all updates, or none if one targets a missing document (as Firestore, NOT_FOUND). */
    internal fun update(updates: List<Pair<DocumentReference, Map<String, Any?>>>) {
        val stored = updates.map { (ref, fields) -> ref to Mapping.toDocument(fields) }
        synchronized(this) {
            for ((ref, _) in stored) {
                if (store[ref.collection]?.containsKey(ref.id) != true)
                    throw IllegalStateException("NOT_FOUND: No document to update: ${ref.collection}/${ref.id}")
            }
            for ((ref, fields) in stored) store.getValue(ref.collection).getValue(ref.id).putAll(fields)
        }
    }

    /** Snapshots (copies) of the documents of [collection] that satisfy [test], in insertion order. */
    internal fun select(collection: String, test: (Map<String, Any?>) -> Boolean): List<DocumentSnapshot> =
        synchronized(this) {
            store[collection].orEmpty().filter { test(it.value) }.map { DocumentSnapshot(it.key, Mapping.toDocument(it.value)) }
        }

    private fun loadSeed() {
        val path = System.getProperty("pelnefen.seed")?.takeIf { it.isNotBlank() } ?: return
        val file = File(path)
        check(file.isFile) { "pelnefen.seed: no such file: $path" }
        val seed = Mapping.mapper.readValue(file, Map::class.java)
        for ((collection, docs) in seed) {
            for ((id, fields) in docs as Map<*, *>) {
                put(collection.toString(), id.toString(), Mapping.toDocument(fields ?: emptyMap<String, Any?>()))
            }
        }
    }

    companion object {
        private val shared: FirebaseFirestore by lazy { FirebaseFirestore().also { it.loadSeed() } }

        /**
         * Works here without an initialized FirebaseApp, where Firestore's getInstance throws
         * IllegalStateException.
         */
        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared
    }
}
