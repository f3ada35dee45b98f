/*
 * Wraps the repository's requestOtpForChangeMobile as a use case: execute forwards a Request
 * holding the number and a Boolean flag, and returns the OTPResponse Observable.
 */
package sd.lemon.domain.user

import commons.UseCase

import java.io.Serializable

import com.google.gson.annotations.SerializedName

import rx.Observable

import sd.lemon.domain.user.model.OTPResponse

class RequestOtpToChangeMobileNumberUseCase
    (private val repository: UsersRepository)
    : UseCase<RequestOtpToChangeMobileNumberUseCase.Request, OTPResponse> {

    // No checks or mapping happen here, so whatever the repository emits, errors included, reaches
    // the subscriber unchanged.
    override fun execute(requestValues: RequestOtpToChangeMobileNumberUseCase.Request): Observable<OTPResponse> {
        return repository.requestOtpForChangeMobile(requestValues)
    }

    // The key given to SerializedName stays send_with_whatsapp whatever this property is called.
    class Request(
        @field:SerializedName("mobile")
        val mobile: String,
        @field:SerializedName("send_with_whatsapp")
        val whatsapp: Boolean
    ) : UseCase.RequestValues, Serializable
}
