/*
 * Sends a comment id to PlaceRepository2.unlikeComment and returns the repository's Single<Void>
 * unchanged.
 */
package app.place.remote

import com.google.gson.annotations.SerializedName
import rx.Single
import commons.UseCase.RequestValues

class DeleteCommentSource(private val repository: PlaceRepository2) {

    fun unlikeComment(request: DeleteCommentRequest): Single<Void> {
        return repository.unlikeComment(request)
    }

    /**
     * commentId is serialized under the comment_id key.
     */
    class DeleteCommentRequest(
            @SerializedName("comment_id") val commentId: Int
    ) : RequestValues
}
