/*
 * Turns a Retrofit Response into a Single of its body, or into a domain error. It is used as the
 * flatMap step after ThrowableSingleFunc1, so it only ever receives responses that actually
 * arrived. Error bodies are parsed with the injected converter into ApiErrorResponse.
 */
package sd.lemon.data.commons

import io.reactivex.Single
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ExceedLimitException
import sd.lemon.domain.exceptions.ResponseConvertException
import sd.lemon.domain.exceptions.UnauthorizeException

class ResponseSingleFunc1<T>(
    private val converter: Converter<ResponseBody, ApiErrorResponse>
) : Function1<Response<T>, Single<T>> {

    override fun invoke(response: Response<T>): Single<T> {
        if (response.isSuccessful) {
            // A successful response must carry a body; body()!! throws otherwise.
            return Single.just<T>(response.body()!!)
        } else {
            val errorBody = response.errorBody()
            val httpCode = response.code()

            // 401 and 429 are answered before the error body is parsed, so those two codes never
            // reach the converter.
            if (httpCode == 401) {
                return Single.error(UnauthorizeException())
            } else if (httpCode == 429) {
                return Single.error(ExceedLimitException())
            }

            try {
                val errorResponse = converter.convert(errorBody)!!
                // The status code is written onto the parsed error, so ApiException carries both
                // the server message and, for example, 500.
                errorResponse.httpCode = httpCode
                return Single.error(ApiException(errorResponse))
            } catch (e: IOException) {
                return Single.error<T>(ResponseConvertException(e.message))
            }
        }
    }
}
