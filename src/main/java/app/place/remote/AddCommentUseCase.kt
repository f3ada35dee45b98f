/*
 * Forwards a new-comment request to PlaceRepository2.addComment and returns that Observable of the
 * created Comment, with nothing done in between.
 */
package app.place.remote

import app.comment.model.Comment
import com.google.gson.annotations.SerializedName
import commons.UseCase
import rx.Observable

class AddCommentUseCase(private val repository: PlaceRepository2) : UseCase<AddCommentUseCase.AddCommentRequest, Comment> {

    override fun execute(request: AddCommentRequest): Observable<Comment> {
        return repository.addComment(request)
    }

    /**
     * JSON keys come from the annotations. images and rating are nullable, and with Gson's default
     * settings a null field is left out of the serialized JSON.
     */
    class AddCommentRequest(
            @SerializedName("comment") val comment: String,
            @SerializedName("place_id") val placeId: String,
            @SerializedName("images") val images: List<String>?,
            @SerializedName("rating") val rating: Int?
    ) : UseCase.RequestValues
}
