package dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

/**
 * A main thread dispatcher with [Handler] of [Looper.getMainLooper], or null if it can't be created.
 */
@JvmField
internal val mainDispatcher: MainHandlerDispatcher? = runCatching {
    // Any failure, such as no main looper or a failed reflective call, leaves the dispatcher null
    // instead of failing initialization.
    HandlerDispatcher(Looper.getMainLooper().asHandler(async = true))
}.getOrNull()

/**
 * Helper function to create and return [Handler] instance of the [Looper].
 */
@Suppress("DEPRECATION")
internal fun Looper.asHandler(async: Boolean): Handler {
    if (!async || Build.VERSION.SDK_INT < 16) {
        return Handler(this)
    }

    if (Build.VERSION.SDK_INT >= 28) {
        // Async since 28
        val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        // createAsync is static, so the receiver is null.
        return method.invoke(null, this) as Handler
    }

    // The hidden three-argument constructor is the async path before API 28. Other reflection
    // errors propagate to the caller.
    try {
        return Handler::class.java.getDeclaredConstructor(
            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
        ).newInstance(this, null, true)
    } catch (ignored: NoSuchMethodException) {
        // Hidden constructor absent. Fall back to non-async constructor.
    }

    return Handler(this)
}
