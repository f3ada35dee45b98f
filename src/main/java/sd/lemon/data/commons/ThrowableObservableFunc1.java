/*
 * Maps a transport-level failure from a Retrofit call to one of three domain exceptions, so
 * callers see connection, timeout or unexpected errors instead of raw java.net types. It is used
 * with onErrorResumeNext, but it never resumes with a value and always emits an error again.
 */
package sd.lemon.data.commons;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

import sd.lemon.domain.exceptions.ClientConnectionException;
import sd.lemon.domain.exceptions.TimeoutConnectionException;
import sd.lemon.domain.exceptions.UnexpectedException;

/**
 * Handle Response error and return concrete exception
 */
public class ThrowableObservableFunc1<T> implements Func1<Throwable, Observable<? extends Response<T>>> {

  @Override
  public Observable<? extends Response<T>> call(Throwable throwable) {
    // A refused connection, an unresolved host or a TLS failure becomes ClientConnectionException.
    // A socket timeout becomes TimeoutConnectionException, and anything else becomes
    // UnexpectedException. Only the message is passed on.
    return Observable.error(
            throwable instanceof ConnectException || throwable instanceof UnknownHostException
                    || throwable instanceof SSLException ? new ClientConnectionException(throwable.getMessage())
                    : throwable instanceof SocketTimeoutException ? new TimeoutConnectionException(throwable.getMessage())
                    : new UnexpectedException(throwable.getMessage()));
  }
}
