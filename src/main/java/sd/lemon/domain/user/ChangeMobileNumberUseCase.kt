/*
 * Turns a mobile-number change into a use case: execute passes the Request straight to the
 * repository's changeMobileNumber and returns that User Observable as it is.
 */
package sd.lemon.domain.user

import commons.UseCase

import java.io.Serializable

import com.google.gson.annotations.SerializedName

import rx.Observable

import sd.lemon.domain.user.model.User

class ChangeMobileNumberUseCase
    (private val repository: UsersRepository)
    : UseCase<ChangeMobileNumberUseCase.Request, User> {

    override fun execute(requestValues: ChangeMobileNumberUseCase.Request): Observable<User> {
        return repository.changeMobileNumber(requestValues)
    }

    // Both fields are non-null Strings, which Gson reads and writes under the keys mobile and
    // code.
    class Request(
        @field:SerializedName("mobile")
        val mobile: String,
        @field:SerializedName("code")
        val code: String
    ) : UseCase.RequestValues, Serializable
}
