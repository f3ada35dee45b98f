/*
 * Declares the two calls the BOK use cases delegate to; each takes that use case's Request and
 * returns a Single yielding one value or an error.
 */
package sd.lemon.domain.point

import sd.lemon.domain.point.model.TalvoLioResponse
import sd.lemon.domain.point.model.RequestOTPResponse
import io.reactivex.Single

interface BOKTopUpRepository {
    fun proceedPayment(request: BOKProceedPaymentUseCase.Request): Single<TalvoLioResponse>
    fun requestOTP(request: BOKRequestOTPUseCase.Request): Single<RequestOTPResponse>
}
