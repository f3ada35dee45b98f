package coroutines

import d9.l0_2
import d9.r1_2
import d9.t_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.internal.e0_2
import kotlinx.coroutines.internal.y_2
import kotlinx.coroutines.internal.z_2

/**
 * Runs the block at once in the caller's thread without dispatching. Its result or exception goes
 * straight to the completion unless it suspended.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
   val startedCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context

        // The value from e0_2.c goes back through e0_2.a in finally, whether the block returns,
        // suspends or throws.
        val oldValue = e0_2.c(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, startedCompletion)
        } finally {
            e0_2.a(context, oldValue)
        }

    } catch (e: Throwable) {
        startedCompletion.resumeWithException(e) // Deliver exception directly
        return
    }
    // A suspended block resumes the completion itself later.
    if (result === COROUTINE_SUSPENDED) return
    @Suppress("UNCHECKED_CAST")
    startedCompletion.resume(result as T) // Deliver result directly
}



internal fun <T, R> y_2<in T>.runUndispatched(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception is wrapped in t_2 rather than escaping, so it passes through the same
        // state check as a result.
        t_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = P(result)
    if (state === r1_2.b) return COROUTINE_SUSPENDED
    return if (state is t_2) {
        val continuation = o
        // z_2.a is applied only when l0_2.d() is true and the continuation is a
        // CoroutineStackFrame. Otherwise the original exception is thrown.
        val exception = if (l0_2.d() && continuation is CoroutineStackFrame) z_2.a(state.a, continuation) else state.a
        throw exception
    } else {
        r1_2.h(state)
    }
}
