/*
 * Passes each request down the chain unchanged and returns its response. The constructor accepts a
 * context and optional settings but stores none of them.
 */
package debug.http

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

@Suppress("unused")
class HttpLogInterceptor : Interceptor {

    @JvmOverloads
    constructor(
        context: Context,
        collector: Any? = null,
        maxContentLength: Any? = null,
        headersToRedact: Any? = null,
        alwaysReadResponseBody: Any? = null
    )

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request)
    }
}
