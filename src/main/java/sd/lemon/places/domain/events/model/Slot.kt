/*
 * One time slot within an event day, with its id and time both kept as strings.
 */
package sd.lemon.places.domain.events.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Slot(
    @field:SerializedName("slot_id")
    val slotId: String,
    @field:SerializedName("slot_time")
    val slotTime: String
) : Serializable
