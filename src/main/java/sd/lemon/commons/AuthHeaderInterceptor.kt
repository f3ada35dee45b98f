package sd.lemon.commons

import app.config2.Session
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the session's access token as a bearer "Authorization" header. The token is read on each
 * request, so a login or logout applies to the next call; without a token, or on a call marked
 * "No-Authentication" (login, otp, logout with its own header), the request goes out unchanged.
 */
class AuthHeaderInterceptor(private val session: Session) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = session.accessToken
        if (accessToken.isNullOrEmpty() || chain.request().header("No-Authentication") != null) {
            return chain.proceed(chain.request())
        }
        val request = chain.request().newBuilder()
            .header("Authorization", "Bearer $accessToken")
            .build()
        return chain.proceed(request)
    }
}
