/*
 * Passes a mobile, cif and amount request straight to BOKTopUpRepository.requestOTP and returns
 * its Single unchanged; its fields match the proceed-payment request except for otp.
 */
package sd.lemon.domain.point

import sd.lemon.domain.point.model.RequestOTPResponse
import io.reactivex.Single
import com.google.gson.annotations.SerializedName

class BOKRequestOTPUseCase(
        private val repository: BOKTopUpRepository
) {
    fun execute(request: Request): Single<RequestOTPResponse> {
        return repository.requestOTP(request)
    }

    class Request(
            @SerializedName("mobile") val mobile: String,
            @SerializedName("cif") val cif: String,
            @SerializedName("amount") val amount: Int
    ) : commons.UseCase.RequestValues
}
