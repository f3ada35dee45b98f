package sd.lemon.domain.user

import commons.UseCase

import java.io.Serializable

import p5.c_2

import rx.e_2

import sd.lemon.domain.user.model.User

class ChangeMobileNumberUseCase
    (private val repository: UsersRepository)
    : UseCase<ChangeMobileNumberUseCase.Request, User> {

    // No checks here; mobile and code reach the repository exactly as given.
    override fun execute(requestValues: ChangeMobileNumberUseCase.Request): e_2<User> {
        return repository.changeMobileNumber(requestValues)
    }

    class Request(
        @field:c_2("mobile")
        val mobile: String,
        @field:c_2("code")
        val code: String
    ) : UseCase.RequestValues, Serializable
}
