// Local stand-in for kotlinx-coroutines-play-services' await, written for PelneFen; not its code.
// Tasks from the in-memory Firebase stand-ins are already complete, so nothing is waited for.
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task

/** Answers the task's result, or throws the exception the task failed with. */
@Suppress("RedundantSuspendModifier")
suspend fun <T> Task<T>.await(): T {
    // Cancellation is ignored; the library throws CancellationException for canceled tasks.
    exception?.let { throw it }
    return result
}
