// Local stand-in for Firebase's Timestamp, written for PelneFen; not Google's code.
// Stored in the in-memory Firestore as a nested map {"seconds": Long, "nanoseconds": Long}.
package com.google.firebase

/**
 * Unlike Firebase's, this constructor accepts out-of-range nanoseconds.
 */
data class Timestamp(val seconds: Long, val nanoseconds: Int) {
    companion object {
        @JvmStatic
        fun now(): Timestamp {
            val millis = System.currentTimeMillis()
            return Timestamp(Math.floorDiv(millis, 1000L), (Math.floorMod(millis, 1000L) * 1_000_000L).toInt())
        }
    }
}
