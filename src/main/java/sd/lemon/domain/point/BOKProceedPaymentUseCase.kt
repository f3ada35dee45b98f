/*
 * Forwards a payment request with mobile, cif, amount and otp straight to
 * BOKTopUpRepository.proceedPayment and returns its Single of TalvoLioResponse unchanged.
 */
package sd.lemon.domain.point

import sd.lemon.domain.point.model.TalvoLioResponse
import io.reactivex.Single
import com.google.gson.annotations.SerializedName

class BOKProceedPaymentUseCase(
        private val repository: BOKTopUpRepository
) {
    fun execute(request: Request): Single<TalvoLioResponse> {
        return repository.proceedPayment(request)
    }

    /**
     * Gson maps each field to the JSON key named in its annotation.
     */
    class Request(
            @SerializedName("mobile") val mobile: String,
            @SerializedName("cif") val cif: String,
            @SerializedName("amount") val amount: Int,
            @SerializedName("otp") val otp: Int
    ) : commons.UseCase.RequestValues
}
