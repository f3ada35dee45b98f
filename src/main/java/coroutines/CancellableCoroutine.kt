/*
 * Starts a coroutine so that its first step is dispatched through the context's interceptor and
 * can be cancelled. Both entry points run inside runSafely, which reports any exception thrown
 * while starting to the given completion and then rethrows it.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.resumeCancellableWith

internal fun <R, T> (suspend R.() -> T).startCoroutineCancellable(receiver: R, completion: Continuation<T>,
                                                                                   onCancellation: ((cause: Throwable) -> Unit)? = null) {
      runSafely(completion) {
        // The coroutine is built without an interceptor, then wrapped by intercepted() and resumed
        // with Unit to run its first step, with onCancellation forwarded.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit), onCancellation)
    }
}

internal fun Continuation<Unit>.startCoroutineCancellable(fatalCompletion: Continuation<*>) =
    runSafely(fatalCompletion) {
        // The receiver is already created, so only interception and the first resume remain, and a
        // failure goes to fatalCompletion.
        intercepted().resumeCancellableWith(Result.success(Unit))
}

@Suppress("NOTHING_TO_INLINE")
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        // Hand the failure to the completion, then rethrow it
        completion.resumeWithException(e)
        throw e
    }
}
