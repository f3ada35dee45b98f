/*
 * Builds the multipart parts for posting a reply: the comment text, place_id and
 * parent_comment_id, each as a form-data text part keyed by its field name.
 */
package app.data.remote

import app.place.remote.UpdateCommentUseCase
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody

class AddReplyBodyMapper {
    companion object {
        @JvmStatic
        fun toMultipartBody(request: UpdateCommentUseCase.UpdateCommentRequest): Map<String, RequestBody> {
            val parts = HashMap<String, RequestBody>()
            parts["comment"] = RequestBody.create(MediaType.parse("multipart/form-data"), request.comment)
            parts["place_id"] = RequestBody.create(MediaType.parse("multipart/form-data"), request.placeId)
            // parentId is sent as its toString() text, and this is the only part that sets a reply
            // apart from a new review.
            parts["parent_comment_id"] = RequestBody.create(MediaType.parse("multipart/form-data"), request.parentId.toString())

            return parts
        }
    }
}
