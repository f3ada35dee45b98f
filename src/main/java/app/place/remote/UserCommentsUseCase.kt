/*
 * Pages through one user's comments via PlaceRepository2.getUserComments.
 */
package app.place.remote

import app.comment.model.Comment
import com.google.gson.annotations.SerializedName
import commons.UseCase
import rx.Observable

class UserCommentsUseCase (private val repository: PlaceRepository2) : UseCase<UserCommentsUseCase.UserCommentsRequest, List<Comment>> {

    override fun execute(requestValues: UserCommentsRequest): Observable<List<Comment>> {
        return repository.getUserComments(requestValues)
    }

    /**
     * userId is nullable and keyed user_id. The page values have no key annotation and can't be
     * null.
     */
    class UserCommentsRequest(
            @SerializedName("user_id") val userId: String?,
            val pageIndex: Int,
            val pageSize: Int
    ) : UseCase.RequestValues
}
