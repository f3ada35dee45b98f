/*
 * Turns an edit-comment request into named multipart parts. It sends the same comment, place_id,
 * rating and local image parts as a new review, plus parent_comment_id and deleted_images.
 * Server-side images are filtered out of the upload, so deleted_images is the only part here that
 * refers to existing images.
 */
package app.data.remote

import app.place.remote.EditCommentUseCase
import java.io.File
import java.net.URLEncoder
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody

class EditCommentBodyMapper {
    companion object {
        @JvmStatic
        fun toMultipartBody(request: EditCommentUseCase.EditCommentRequest): Map<String, RequestBody> {
            val parts = HashMap<String, RequestBody>()
            parts["comment"] = RequestBody.create(MediaType.parse("multipart/form-data"), request.comment)
            // Unlike the add-review mapper, placeId is passed through toString() before it is
            // wrapped.
            parts["place_id"] = RequestBody.create(MediaType.parse("multipart/form-data"), request.placeId.toString())

            val images = request.images
            if (images != null) {
                // only local files are uploaded; remote images are skipped
                for (image in images.filter { !it.startsWith("http") }) {
                    // RequestBody.create with a File reads the file only when the body is written,
                    // so a missing path fails at send time rather than here.
                    val file = File(image)
                    // the key carries the file name into the part's Content-Disposition header
                    parts["images\"; filename=\"" + URLEncoder.encode(file.name, "utf-8")] = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                }
            }

            parts["parent_comment_id"] = RequestBody.create(MediaType.parse("multipart/form-data"), request.parentId.toString())
            parts["rating"] = RequestBody.create(MediaType.parse("multipart/form-data"), request.rating.toString())
            // deletedImagesIds is sent as the single text its toString() yields, not as one part
            // per id.
            parts["deleted_images"] = RequestBody.create(MediaType.parse("multipart/form-data"), request.deletedImagesIds.toString())

            return parts
        }
    }
}
