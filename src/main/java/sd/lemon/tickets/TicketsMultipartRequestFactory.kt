/*
 * Turns a SendMessageUseCase.Request into the name-to-body map that
 * TicketsRetrofitService.sendMessage sends as a multipart form. Text fields become string parts,
 * and a local image path becomes a file part. A null field adds no part.
 */
package sd.lemon.tickets

import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

object TicketsMultipartRequestFactory {
    private val MULTIPART_FORM_DATA = "multipart/form-data"

    private fun addIfAvailable(map: MutableMap<String, RequestBody>, key: String, body: RequestBody?) {
        if (body != null)
            map.put(key, body)
    }

    private fun createPartFromString(descriptionString: String?): RequestBody? {
        // A null input gives a null result, which addIfAvailable then skips.
        return if (descriptionString == null) null else RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), descriptionString)
    }

    private fun getString(o: Any?): String? {
        return o?.toString()
    }

    fun create(request: SendMessageUseCase.Request): Map<String, RequestBody> {
        val map = HashMap<String, RequestBody>()
        // Non-string values go through toString, so a ticketId of 42 becomes the text part "42".
        request.ticketId?.let {
            val ticketIdPart = createPartFromString(getString(it))
            addIfAvailable(map, "ticket_id", ticketIdPart)
        }

        request.message?.let {
            val messagePart = createPartFromString(getString(it))
            addIfAvailable(map, "message", messagePart)
        }
        // Only local files are uploaded; remote URLs are skipped
        request.image?.let {
            if (!it.startsWith("http")) {
                // The part key carries the file name so the part is sent as a file upload
                val name = "file\"; filename=\"${System.currentTimeMillis()}.png"
                val mediaType = MediaType.parse("image/*")
                // OkHttp reads the file when the body is written during the request, not here, so
                // a missing file only fails at send time.
                val image = RequestBody.create(mediaType, File(it))
                map.put(name, image)
            }
        }
        return map
    }
}
