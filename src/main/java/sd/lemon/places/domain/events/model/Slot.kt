package sd.lemon.places.domain.events.model

import java.io.Serializable
import p5.c_2

/**
 * EventTimeSlot.slots holds these, so this must remain Serializable too.
 */
data class Slot(
    @field:c_2("slot_id")
    val slotId: String,
    @field:c_2("slot_time")
    val slotTime: String
) : Serializable
