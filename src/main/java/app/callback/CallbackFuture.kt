/*
 * Runs a Callable on a private single-thread executor and passes its result to a SuccessCallback.
 * runWithCallback stores the callback and submits the task. FutureTask then calls done(), which
 * shuts the executor down and delivers get().
 */
package app.callback

import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask

class CallbackFuture<T>(callable: Callable<T>) : FutureTask<T>(callable) {

    private var callback: SuccessCallback<T>? = null

    /**
     * Each instance owns its executor, and done() shuts it down so the thread does not outlive the
     * task.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun runWithCallback(callback: SuccessCallback<T>) {
        this.callback = callback
        // If the task has already finished, done() ran before any callback was set, so the result
        // is delivered here directly.
        if (!this.isDone) {
            executor.submit(this)
        } else {
            this.callback?.onSuccess(this.get())
        }
    }

    override fun done() {
        super.done()
        executor.shutdown()
        try {
            // done() also runs on failure or cancellation. get() then throws, so the callback
            // fires only on success.
            callback?.onSuccess(get())
        } catch (ex: InterruptedException) {
            ex.printStackTrace()
        } catch (ex: ExecutionException) {
            ex.printStackTrace()
        } catch (ex: CancellationException) {
            ex.printStackTrace()
        }
    }

}
