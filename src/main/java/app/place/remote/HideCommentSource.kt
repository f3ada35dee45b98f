/*
 * Sends a comment id to PlaceRepository2.likeComment and returns the repository's Single<Void>
 * unchanged.
 */
package app.place.remote

import com.google.gson.annotations.SerializedName
import rx.Single
import commons.UseCase.RequestValues

class HideCommentSource(private val repository: PlaceRepository2) {

    fun likeComment(request: HideCommentRequest): Single<Void> {
        return repository.likeComment(request)
    }

    /**
     * Holds a single non-null commentId, serialized under comment_id.
     */
    class HideCommentRequest(
            @SerializedName("comment_id") val commentId: Int
    ) : RequestValues
}
