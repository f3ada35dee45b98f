package sd.lemon.domain.point

import sd.lemon.domain.point.model.TalvoLioResponse
import sd.lemon.domain.point.model.RequestOTPResponse
import io.reactivex.u_2

/**
 * Both methods take the use-case Request types directly, tying this interface to them.
 */
interface BOKTopUpRepository {
    fun proceedPayment(request: BOKProceedPaymentUseCase.Request): u_2<TalvoLioResponse>
    fun requestOTP(request: BOKRequestOTPUseCase.Request): u_2<RequestOTPResponse>
}
