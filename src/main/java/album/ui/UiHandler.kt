package album.ui

import android.os.Handler
import android.os.Looper

/**
 * Runs tasks on the main thread, after what is queued there now.
 */
class UiHandler {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: () -> Unit) {
        handler.post(task)
    }
}
