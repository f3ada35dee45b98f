/*
 * Turns an add-comment request into named multipart parts: text parts for comment, place_id and
 * rating, plus one file part per local image path. Each image's file name is built into its map
 * key, so every file part carries its own filename.
 */
package app.data.remote

import app.place.remote.AddCommentUseCase
import java.io.File
import java.net.URLEncoder
import java.util.HashMap
import okhttp3.MediaType
import okhttp3.RequestBody

class AddReviewBodyMapper {
    companion object {
        @JvmStatic
        fun toMultipartBody(request: AddCommentUseCase.AddCommentRequest): Map<String, RequestBody> {
            val parts = HashMap<String, RequestBody>()
            parts["comment"] = RequestBody.create(MediaType.parse("multipart/form-data"), request.comment)
            // request.placeId goes straight into RequestBody.create with no toString(), so it must
            // already be a String here.
            parts["place_id"] = RequestBody.create(MediaType.parse("multipart/form-data"), request.placeId)

            val images = request.images

            if (images != null) {
                // only local files are uploaded; remote images are skipped
                for (image in images.filter { !it.startsWith("http") }) {
                    // A path such as /sdcard/a.jpg is kept, while any path starting with http,
                    // https included, is dropped by the filter. Names are URL-encoded, so "my
                    // photo.jpg" becomes my+photo.jpg in the key. Two images with the same file
                    // name give the same key, and the later one replaces the earlier.
                    val file = File(image)
                    // the key carries the file name into the part's Content-Disposition header
                    parts["images\"; filename=\"" + URLEncoder.encode(file.name, "utf-8")] = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                }
            }
            parts["rating"] = RequestBody.create(MediaType.parse("multipart/form-data"), request.rating.toString())

            return parts
        }
    }
}
