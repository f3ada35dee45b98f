/*
 * Passes an edit of an existing comment to PlaceRepository2.editComment and returns its Observable
 * of the resulting Comment.
 */
package app.place.remote

import app.comment.model.Comment
import com.google.gson.annotations.SerializedName
import commons.UseCase
import rx.Observable

class EditCommentUseCase(private val repository: PlaceRepository2) : UseCase<EditCommentUseCase.EditCommentRequest, Comment> {

    override fun execute(request: EditCommentRequest): Observable<Comment> {
        return repository.editComment(request)
    }

    /**
     * The target is named by placeId and commentId, and parentId, images, rating and
     * deletedImagesIds are all nullable. New images go as strings, while removed ones are named by
     * Int ids under deleted_images.
     */
    class EditCommentRequest(
            @SerializedName("place_id") val placeId: String,
            @SerializedName("comment_id") val commentId: Int,
            @SerializedName("comment") val comment: String,
            @SerializedName("parent_comment_id") val parentId: Int?,
            @SerializedName("images") val images: List<String>?,
            @SerializedName("rating") val rating: Int?,
            @SerializedName("deleted_images") val deletedImagesIds: List<Int>?
    ) : UseCase.RequestValues
}
