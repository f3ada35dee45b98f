/*
 * Fetches one User through PlaceRepository2.getUserProfile, passing the request straight on.
 */
package app.place.remote

import com.google.gson.annotations.SerializedName
import commons.UseCase
import rx.Observable
import sd.lemon.domain.user.model.User

class UserProfileUseCase(private val repository: PlaceRepository2) : UseCase<UserProfileUseCase.UserProfileRequest, User> {

    override fun execute(requestValues: UserProfileRequest): Observable<User> {
        return repository.getUserProfile(requestValues)
    }

    /**
     * userId is serialized under user_id and may be null, and nothing in this class checks it.
     */
    class UserProfileRequest(
            @SerializedName("user_id") val userId: String?
    ) : UseCase.RequestValues
}
