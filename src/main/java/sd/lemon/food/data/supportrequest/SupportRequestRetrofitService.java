/*
 * Declares one HTTP call: the request object is sent as the POST body to v1/support_requests, and
 * no response body is read.
 */
package sd.lemon.food.data.supportrequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

import sd.lemon.food.domain.supportrequest.PostSupportRequestUseCase;

public interface SupportRequestRetrofitService {

    @POST("v1/support_requests")
    Observable<Void> postRequest(@Body PostSupportRequestUseCase.Request request);
}
