package sd.lemon.domain.point

import sd.lemon.domain.point.model.TalvoLioResponse
import io.reactivex.u_2
import p5.c_2

class BOKProceedPaymentUseCase(
        private val repository: BOKTopUpRepository
) {
    /**
     * Only hands the request to the repository; amount and otp get no checks here.
     */
    fun execute(request: Request): u_2<TalvoLioResponse> {
        return repository.proceedPayment(request)
    }

    class Request(
            @c_2("mobile") val mobile: String,
            @c_2("cif") val cif: String,
            @c_2("amount") val amount: Int,
            @c_2("otp") val otp: Int
    ) : usecase.Request
}
