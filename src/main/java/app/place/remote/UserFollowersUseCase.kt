/*
 * Passes a user id to PlaceRepository2.getUserCommentsImages and returns its Observable of
 * PlaceImage values.
 */
package app.place.remote

import app.comment.model.PlaceImage
import com.google.gson.annotations.SerializedName
import commons.UseCase
import rx.Observable

class UserFollowersUseCase (private val repository: PlaceRepository2) : UseCase<UserFollowersUseCase.UserFollowersRequest, List<PlaceImage>> {

    override fun execute(requestValues: UserFollowersRequest): Observable<List<PlaceImage>> {
        return repository.getUserCommentsImages(requestValues)
    }

    /**
     * userId is the only field, is nullable and is keyed user_id. The repository's comment-images
     * call takes this type.
     */
    class UserFollowersRequest(
            @SerializedName("user_id") val userId: String?
    ) : UseCase.RequestValues
}
