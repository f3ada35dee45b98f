/*
 * Maps a failed HTTP call's Throwable to a domain exception for onErrorResumeNext. It always
 * returns an error Single and never recovers. The Response<T> type only lets it fit ahead of
 * ResponseSingleFunc1.
 */
package sd.lemon.data.commons

import io.reactivex.Single
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.Response
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.exceptions.UnexpectedException

class ThrowableSingleFunc1<T> : Function1<Throwable, Single<out Response<T>>> {

    override fun invoke(throwable: Throwable): Single<out Response<T>> {
        throwable.printStackTrace()

        // Example: a DNS failure throws UnknownHostException and becomes
        // ClientConnectionException. A read timeout becomes TimeoutConnectionException, and any
        // other throwable becomes UnexpectedException.
        return when (throwable) {
            is ConnectException, is UnknownHostException, is SSLException ->
                Single.error(ClientConnectionException(throwable.message))
            is SocketTimeoutException -> Single.error(TimeoutConnectionException(throwable.message))
            else -> Single.error(UnexpectedException(throwable.message))
        }
    }
}
