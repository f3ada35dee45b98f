/*
 * Exposes two payment calls, paying and requesting an OTP, as Rx Singles over
 * BOKTopUpRetrofitService. Each request goes to the service. Failures of the call are handed to
 * ThrowableSingleFunc1. Each response is passed through flatMap to a ResponseSingleFunc1 built
 * with the shared errorConverter, which turns a ResponseBody into an ApiErrorResponse.
 */
package sd.lemon.data.point

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Converter

import sd.lemon.data.commons.ResponseSingleFunc1
import sd.lemon.data.commons.ThrowableSingleFunc1
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.point.BOKProceedPaymentUseCase
import sd.lemon.domain.point.BOKRequestOTPUseCase
import sd.lemon.domain.point.BOKTopUpRepository
import sd.lemon.domain.point.model.TalvoLioResponse
import sd.lemon.domain.point.model.RequestOTPResponse

class BOKTopUpApiImpl constructor(
    private val mService: BOKTopUpRetrofitService,
    private val errorConverter: Converter<ResponseBody, ApiErrorResponse>
    ): BOKTopUpRepository {

    /**
     * Forwards the request to the service unchanged. Error resumption comes before flatMap, so the
     * error handler sees only call failures and not errors raised while the response is unwrapped.
     */
    override fun proceedPayment(request: BOKProceedPaymentUseCase.Request): Single<TalvoLioResponse> =
        mService.proceedPayment(request)
            .onErrorResumeNext(ThrowableSingleFunc1())
            .flatMap(ResponseSingleFunc1(errorConverter))

    /**
     * Uses the same pipeline as proceedPayment, but through the service's requestOtp endpoint and
     * with the OTP response type.
     */
    override fun requestOTP(request: BOKRequestOTPUseCase.Request): Single<RequestOTPResponse> =
        mService.requestOtp(request)
            .onErrorResumeNext(ThrowableSingleFunc1())
            .flatMap(ResponseSingleFunc1(errorConverter))

}
