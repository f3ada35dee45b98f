/*
 * Declares the wallet top-up calls: requestOtp asks the server for a one-time password, and
 * proceedPayment submits the payment request. Unlike the other services, these return RxJava 2
 * Single values, each emitting one Response or an error.
 */
package sd.lemon.data.point;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import sd.lemon.domain.point.BOKProceedPaymentUseCase;
import sd.lemon.domain.point.BOKRequestOTPUseCase;
import sd.lemon.domain.point.model.TalvoLioResponse;
import sd.lemon.domain.point.model.RequestOTPResponse;

public interface BOKTopUpRetrofitService {

    @POST("v1/balances/wallet/topup/otp")
    Single<Response<RequestOTPResponse>> requestOtp(@Body BOKRequestOTPUseCase.Request request);

    @POST("v1/balances/wallet/topup")
    Single<Response<TalvoLioResponse>> proceedPayment(@Body BOKProceedPaymentUseCase.Request request);
}
