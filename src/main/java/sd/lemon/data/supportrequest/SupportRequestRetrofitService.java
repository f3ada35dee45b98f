/*
 * Declares the support-request POST. Because its result is not wrapped in a Response, an HTTP
 * error status surfaces as an onError signal.
 */
package sd.lemon.data.supportrequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

import sd.lemon.domain.supportrequest.PostSupportRequestUseCase;

public interface SupportRequestRetrofitService {

    @POST("v1/support_requests")
    Observable<Void> postRequest(@Body PostSupportRequestUseCase.Request body);
}
