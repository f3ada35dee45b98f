/*
 * Turns a Retrofit Response into an Observable that emits the body on success, or fails with a
 * domain exception chosen by the status code. It serves as the flatMap step after a network call.
 * It relies on the injected converter to parse error bodies into ApiErrorResponse.
 */
package sd.lemon.data.commons;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.exceptions.ApiException;
import sd.lemon.domain.exceptions.ExceedLimitException;
import sd.lemon.domain.exceptions.ResponseConvertException;
import sd.lemon.domain.exceptions.UnauthorizeException;

/**
 * Handle Http status code
 *
 * @param <T> class that response will have
 */
public class ResponseObservableFunc1<T> implements Func1<Response<T>, Observable<T>> {

  private Converter<ResponseBody, ApiErrorResponse> converter;

  public ResponseObservableFunc1(Converter<ResponseBody, ApiErrorResponse> converter) {
    this.converter = converter;
  }

  @Override
  public Observable<T> call(Response<T> response) {

    // isSuccessful covers codes 200 to 299; in that case whatever body() returns is emitted.
    if (response.isSuccessful()) {
      return Observable.just(response.body());
    } else {
      ResponseBody errorBody = response.errorBody();

      int code = response.code();
      // Codes 401 and 429 are mapped before any parsing, so their error body is never read.
      if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
        return Observable.error(new UnauthorizeException());
      } else if (code == 429) {
        return Observable.error(new ExceedLimitException());
      } else {

        ApiErrorResponse errorResponse;
        try {
          // For any other code, such as 500, the body is parsed and the status is attached to it.
          // If parsing throws IOException, the stream fails with ResponseConvertException carrying
          // that message instead of ApiException.
          errorResponse = converter.convert(errorBody);
          errorResponse.setHttpCode(code);
        } catch (IOException e) {
          return Observable.error(new ResponseConvertException(e.getMessage()));
        }

        return Observable.error(new ApiException(errorResponse));
      }
    }
  }
}
