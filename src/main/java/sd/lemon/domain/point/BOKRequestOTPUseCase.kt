package sd.lemon.domain.point

import sd.lemon.domain.point.model.RequestOTPResponse
import io.reactivex.u_2
import p5.c_2

class BOKRequestOTPUseCase(
        private val repository: BOKTopUpRepository
) {
    fun execute(request: Request): u_2<RequestOTPResponse> {
        return repository.requestOTP(request)
    }

    /**
     * Same mobile, cif and amount as the payment request, which adds only otp.
     */
    class Request(
            @c_2("mobile") val mobile: String,
            @c_2("cif") val cif: String,
            @c_2("amount") val amount: Int
    ) : usecase.Request
}
