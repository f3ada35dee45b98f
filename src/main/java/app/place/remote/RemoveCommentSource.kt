package app.place.remote

import com.google.gson.annotations.SerializedName
import rx.Single
import commons.UseCase.RequestValues

class RemoveCommentSource(private val repository: PlaceRepository2) {

    fun deleteComment(request: RemoveCommentRequest): Single<Void> {
        return repository.deleteComment(request)
    }

    /**
     * Same comment_id shape as DeleteCommentRequest, but it goes to repository.deleteComment.
     */
    class RemoveCommentRequest(
            @SerializedName("comment_id") val commentId: Int
    ) : RequestValues
}
