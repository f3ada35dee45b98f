/*
 * Posts a reply by passing the request to PlaceRepository2.addReply and returns its Observable of
 * the new Comment.
 */
package app.place.remote

import app.comment.model.Comment
import com.google.gson.annotations.SerializedName
import commons.UseCase
import rx.Observable

class UpdateCommentUseCase(private val repository: PlaceRepository2) : UseCase<UpdateCommentUseCase.UpdateCommentRequest, Comment> {

    override fun execute(request: UpdateCommentRequest): Observable<Comment> {
        return repository.addReply(request)
    }

    /**
     * parentId is nullable. images is private and is keyed place_images, not the images key that
     * AddCommentRequest uses.
     */
    class UpdateCommentRequest(
            @SerializedName("comment") val comment: String,
            @SerializedName("place_id") val placeId: String,
            @SerializedName("parent_comment_id") val parentId: Int?,
            @SerializedName("place_images") private val images: List<String>?
    ) : UseCase.RequestValues
}
