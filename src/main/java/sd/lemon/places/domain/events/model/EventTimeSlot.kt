/*
 * Groups one day's bookable time slots with a flag for whether that day is available, mapped from
 * JSON by Gson.
 */
package sd.lemon.places.domain.events.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class EventTimeSlot(
    @field:SerializedName("slots")
    val slots: kotlin.collections.List<sd.lemon.places.domain.events.model.Slot>,
    @field:SerializedName("available")
    val available: Boolean,
    @field:SerializedName("day")
    val day: String
) : Serializable
