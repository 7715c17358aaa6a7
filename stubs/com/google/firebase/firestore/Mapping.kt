// Part of a local in-memory stand-in for Firestore, written for PelneFen; not Google's code.
// Turns written values into stored form and documents back into objects, through Jackson:
// objects become maps keyed by their Kotlin property names ("isApproved" stays "isApproved"),
// @PropertyName renames a member, Int/Short/Byte become Long and Float becomes Double
// (also inside nested maps and lists), other objects (e.g. Timestamp) become nested maps.
package com.google.firebase.firestore

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.introspect.Annotated
import com.fasterxml.jackson.databind.introspect.NopAnnotationIntrospector
import com.fasterxml.jackson.databind.module.SimpleModule
import com.fasterxml.jackson.module.kotlin.KotlinFeature
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.fasterxml.jackson.databind.PropertyName as JacksonName

internal object Mapping {

    /** Reads @PropertyName("x") on a getter, setter or field as the Jackson name "x". */
    private object PropertyNameIntrospector : NopAnnotationIntrospector() {
        private fun name(a: Annotated) = a.getAnnotation(PropertyName::class.java)?.let { JacksonName(it.value) }
        override fun findNameForSerialization(a: Annotated): JacksonName? = name(a)
        override fun findNameForDeserialization(a: Annotated): JacksonName? = name(a)
    }

    /**
     * Kotlin property names are kept here; Firestore's own mapper would store an isApproved
     * property as approved.
     */
    val mapper: ObjectMapper = ObjectMapper()
        .registerModule(
            KotlinModule.Builder()
                .enable(KotlinFeature.KotlinPropertyNameAsImplicitName)
                .enable(KotlinFeature.NullIsSameAsDefault)
                .build()
        )
        .registerModule(object : SimpleModule("PelneFenPropertyName") {
            override fun setupModule(context: SetupContext) {
                super.setupModule(context)
                context.insertAnnotationIntrospector(PropertyNameIntrospector)
            }
        })
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    /** The stored form of [value]; always a fresh copy for maps and lists. */
    fun toStored(value: Any?): Any? = when (value) {
        // Char and Array values are stored here, as a string and a list; Firestore's mapper
        // refuses both.
        null, is String, is Boolean, is Long, is Double -> value
        is Int, is Short, is Byte -> (value as Number).toLong()
        is Number -> value.toDouble()
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key.toString() to toStored(it.value) }
        is Iterable<*> -> value.mapTo(ArrayList()) { toStored(it) }
        is Array<*> -> value.mapTo(ArrayList()) { toStored(it) }
        is Char, is Enum<*> -> value.toString()
        else -> toStored(mapper.convertValue(value, Any::class.java))
    }

    /** The stored form of a whole document (a Map or an object). */
    @Suppress("UNCHECKED_CAST")
    fun toDocument(data: Any): MutableMap<String, Any?> =
        toStored(data) as? MutableMap<String, Any?>
            ?: throw IllegalArgumentException("Document data must be a map or an object: $data")

    /**
     * Fills the primary constructor through Jackson; Firestore's mapper needs a no-argument
     * constructor and throws without one.
     */
    fun <T> toObject(data: Map<String, Any?>, clazz: Class<T>): T = mapper.convertValue(data, clazz)

    /** Equality as whereEqualTo applies it: numbers compare by value (5 matches 5L and 5.0). */
    fun sameValue(a: Any?, b: Any?): Boolean = when {
        a is Long && b is Long -> a == b
        a is Number && b is Number -> a.toDouble() == b.toDouble()
        else -> a == b
    }
}
