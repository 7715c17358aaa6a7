// Local stand-in for Firebase's Task type, written for PelneFen; not Google's code.
// The in-memory stand-ins run every operation at once, so a Task is always complete:
// it holds either a result or the exception that the operation threw.
package com.google.android.gms.tasks

/**
 * On failure, result throws IllegalStateException here; Google's Task throws
 * RuntimeExecutionException.
 */
class Task<T> private constructor(private val value: T?, val exception: Exception?) {

    val isSuccessful: Boolean get() = exception == null

    /** The result; throws the failure if the operation failed. */
    @Suppress("UNCHECKED_CAST")
    val result: T get() = if (exception != null) throw IllegalStateException(exception) else value as T

    companion object {
        /** Runs [block] now and keeps its result, or the exception it threw. */
        internal fun <T> of(block: () -> T): Task<T> =
            try { Task(block(), null) } catch (e: Exception) { Task(null, e) }
    }
}
