/*
 * A single-method result callback, declared as a fun interface so callers can pass lambdas.
 */
package app.callback

fun interface SuccessCallback<T> {
    fun onSuccess(result: T)

}
