package sd.lemon.places.domain.events.model

import java.io.Serializable
import p5.c_2

/**
 * Serializable, so Slot must stay Serializable because slots holds Slot values.
 */
data class EventTimeSlot(
    @field:c_2("slots")
    val slots: kotlin.collections.List<sd.lemon.places.domain.events.model.Slot>,
    @field:c_2("available")
    val available: Boolean,
    @field:c_2("day")
    val day: String
) : Serializable
