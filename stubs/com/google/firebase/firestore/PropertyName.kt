// Local stand-in for Firestore's PropertyName annotation, written for PelneFen; not Google's code.
// The in-memory Firestore's object mapping (Mapping.kt) stores an annotated member under [value].
package com.google.firebase.firestore

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
annotation class PropertyName(val value: String)
