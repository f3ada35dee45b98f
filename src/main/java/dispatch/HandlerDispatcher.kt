@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonDisposableHandle
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext

/**
 * Main thread dispatcher that posts its work to [handler]. The [immediate] variant runs the work
 * in place when the caller is already on the handler's looper.
 */
internal class HandlerDispatcher private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : MainHandlerDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    @Volatile
    private var _immediate: HandlerDispatcher? = if (invokeImmediately) this else null

    override val immediate: HandlerDispatcher
        get() = _immediate ?: HandlerDispatcher(handler, true).also { _immediate = it }

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!handler.post(block)) {
            cancelOnRejection(context, block)
        }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable {
            with(continuation) { resumeUndispatched(Unit) }
        }
        if (handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))) {
            continuation.invokeOnCancellation { handler.removeCallbacks(block) }
        } else {
            cancelOnRejection(continuation.context, block)
        }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        if (handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))) {
            return DisposableHandle { handler.removeCallbacks(block) }
        }
        cancelOnRejection(context, block)
        return NonDisposableHandle
    }

    /**
     * A handler whose looper has quit rejects new work: the coroutine is cancelled and the block
     * runs on the IO dispatcher, so it still completes.
     */
    private fun cancelOnRejection(context: CoroutineContext, block: Runnable) {
        context.cancel(CancellationException("The task was rejected, the handler underlying the dispatcher '$this' was closed"))
        Dispatchers.IO.dispatch(context, block)
    }

    override fun toString(): String =
        handler.toString() + if (invokeImmediately) ".immediate" else ""

    override fun equals(other: Any?): Boolean =
        other is HandlerDispatcher && other.handler == handler && other.invokeImmediately == invokeImmediately

    override fun hashCode(): Int = System.identityHashCode(handler) xor if (invokeImmediately) 1231 else 1237

    private companion object {
        /** Longer delays overflow the handler's uptime arithmetic. */
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}
