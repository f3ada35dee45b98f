package sd.lemon.domain.user

import commons.UseCase

import java.io.Serializable

import p5.c_2

import rx.e_2

import sd.lemon.domain.user.model.OTPResponse

class RequestOtpToChangeMobileNumberUseCase
    (private val repository: UsersRepository)
    : UseCase<RequestOtpToChangeMobileNumberUseCase.Request, OTPResponse> {

    // Adds no validation; the repository receives the request unchanged.
    override fun execute(requestValues: RequestOtpToChangeMobileNumberUseCase.Request): e_2<OTPResponse> {
        return repository.requestOtpForChangeMobile(requestValues)
    }

    // The key given to c_2 stays send_with_whatsapp whatever this property is called.
    class Request(
        @field:c_2("mobile")
        val mobile: String,
        @field:c_2("send_with_whatsapp")
        val whatsapp: Boolean
    ) : UseCase.RequestValues, Serializable
}
