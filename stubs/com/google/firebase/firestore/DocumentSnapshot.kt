// Part of a local in-memory stand-in for Firestore, written for PelneFen; not Google's code.
// A copy of one document as it was when read; integral numbers are Long, nested objects are maps.
package com.google.firebase.firestore

class DocumentSnapshot internal constructor(val id: String, private val data: Map<String, Any?>?) {

    fun exists(): Boolean = data != null

    fun get(field: String): Any? = data?.get(field)

    /**
     * A wrong-typed value gives null here; Firestore's getString and getBoolean throw.
     */
    fun getString(field: String): String? = get(field) as? String

    fun getLong(field: String): Long? = (get(field) as? Number)?.toLong()

    fun getBoolean(field: String): Boolean? = get(field) as? Boolean

    /** The document as an object, fields matched by Kotlin property names; null if it does not exist. */
    fun <T> toObject(valueType: Class<T>): T? = data?.let { Mapping.toObject(it, valueType) }
}
