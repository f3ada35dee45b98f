package sd.lemon.places.domain.events.model

import androidx.annotation.Keep
import p5.c_2
import java.io.Serializable

/**
 * Serialized as a whole, so every nested type such as EventImage and EventProvider has to be
 * Serializable too, or writing an Event fails.
 */
data class Event(
        @field:c_2("event_id") val eventId: String,
        @field:c_2("provider_id") val providerId: String,
        @field:c_2("event_name_ar") val eventNameAr: String,
        @field:c_2("event_name_en") val eventNameEn: String,
        @field:c_2("event_name") val eventName: String,
        @field:c_2("event_address_ar") val eventAddressAr: String,
        @field:c_2("event_address_en") val eventAddressEn: String,
        @field:c_2("event_address") val eventAddress: String,
        @field:c_2("event_desc_ar") val eventDescAr: String,
        @field:c_2("event_desc_en") val eventDescEn: String,
        @field:c_2("event_desc") val eventDesc: String,
        @field:c_2("provider_name_ar") val providerNameAr: String,
        @field:c_2("provider_name_en") val providerNameEn: String,
        @field:c_2("provider_name") val providerName: String,
        @field:c_2("event_images") val eventImages: List<EventImage>,
        @field:c_2("event_location_lat") val latitude: Double,
        @field:c_2("event_location_lng") val longitude: Double,
        @field:c_2("event_start_date") val eventStartDate: String,
        @field:c_2("event_end_date") val eventEndDate: String,
        @field:c_2("start_booking_at") val bookingStartDate: String,
        @field:c_2("end_booking_at") val bookingEndDate: String,
        @field:c_2("event_status_id") val eventStatusId: Int,
        @field:c_2("all_tickets_qty") val allTicketsQty: Int,
        @field:c_2("remaining_tickets_qty") val remainingTicketsQty: Int,
        @field:c_2("max_tickets_qty_per_user") val maxTicketsQtyPerUser: Int,
        @field:c_2("created_at") val createdAt: String,
        @field:c_2("event_provider") val eventProvider: EventProvider,
        @field:c_2("event_note") val eventNote: String?,
        @field:c_2("require_booking_time") val requireBookingTime: Boolean

) : Serializable {
    // Worked out from eventStatusId on every read. An id with no matching Status gives null rather
    // than throwing.
    val status: Status?
        get() = Status.fromValue(eventStatusId)

    @Keep
    enum class Status(val value: Int) {
        // These numbers are matched against event_status_id. Changing one changes which events get
        // which status.
        NEW(1),
        CANCELED(2),
        HIDDEN(3),
        START_BOOKING(4),
        END_BOOKING(5);
        companion object {
            /**
             * Built once per class load. It is keyed by value, so each value has to stay unique.
             */
            private val map = values().associateBy(Status::value)
            fun fromValue(type: Int) = map[type]
        }
    }
}
