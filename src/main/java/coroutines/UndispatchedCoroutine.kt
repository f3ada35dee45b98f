package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.RECOVER_STACK_TRACES
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.recoverFromStackFrame
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs the block at once in the caller's thread without dispatching. Its result or exception goes
 * straight to the completion unless it suspended.
 */
internal fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
   val startedCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context

        // The value from updateThreadContext goes back through restoreThreadContext in finally, whether the block returns,
        // suspends or throws.
        val oldValue = updateThreadContext(context, null)
        try {
            @Suppress("UNCHECKED_CAST")
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, startedCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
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



internal fun <T, R> ScopeCoroutine<in T>.runUndispatched(receiver: R, block: suspend R.() -> T): Any? {
    val result = try {
        @Suppress("UNCHECKED_CAST")
        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
    } catch (e: Throwable) {
        // A thrown exception is wrapped in CompletedExceptionally rather than escaping, so it passes through the same
        // state check as a result.
        CompletedExceptionally(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    return if (state is CompletedExceptionally) {
        val continuation = uCont
        // recoverFromStackFrame is applied only when RECOVER_STACK_TRACES is true and the continuation is a
        // CoroutineStackFrame. Otherwise the original exception is thrown.
        val exception = if (RECOVER_STACK_TRACES && continuation is CoroutineStackFrame) recoverFromStackFrame(state.cause, continuation) else state.cause
        throw exception
    } else {
        state.unboxState()
    }
}
