/*
 * One image of an event, read by Gson from snake_case keys and Serializable so it can pass through
 * Java object serialization.
 */
package sd.lemon.places.domain.events.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventImage(
    @SerializedName("id")
    val id: Int,
    @SerializedName("event_id")
    val eventId: String,
    @SerializedName("order")
    val order: Int,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("url")
    val url: String
) : Serializable
