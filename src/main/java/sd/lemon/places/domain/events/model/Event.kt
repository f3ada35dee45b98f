/*
 * Describes one event as read from JSON by Gson, with each JSON key mapped to a backing field
 * through SerializedName. Names, addresses, descriptions and provider names each come in Arabic,
 * English and unsuffixed forms. The class is Serializable, so instances can go through Java
 * serialization. The numeric status id is turned into the nested Status enum on each read of
 * status.
 */
package sd.lemon.places.domain.events.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Of these properties, only eventNote is declared nullable.
 */
data class Event(
        @field:SerializedName("event_id") val eventId: String,
        @field:SerializedName("provider_id") val providerId: String,
        @field:SerializedName("event_name_ar") val eventNameAr: String,
        @field:SerializedName("event_name_en") val eventNameEn: String,
        @field:SerializedName("event_name") val eventName: String,
        @field:SerializedName("event_address_ar") val eventAddressAr: String,
        @field:SerializedName("event_address_en") val eventAddressEn: String,
        @field:SerializedName("event_address") val eventAddress: String,
        @field:SerializedName("event_desc_ar") val eventDescAr: String,
        @field:SerializedName("event_desc_en") val eventDescEn: String,
        @field:SerializedName("event_desc") val eventDesc: String,
        @field:SerializedName("provider_name_ar") val providerNameAr: String,
        @field:SerializedName("provider_name_en") val providerNameEn: String,
        @field:SerializedName("provider_name") val providerName: String,
        @field:SerializedName("event_images") val eventImages: List<EventImage>,
        @field:SerializedName("event_location_lat") val latitude: Double,
        @field:SerializedName("event_location_lng") val longitude: Double,
        @field:SerializedName("event_start_date") val eventStartDate: String,
        @field:SerializedName("event_end_date") val eventEndDate: String,
        @field:SerializedName("start_booking_at") val bookingStartDate: String,
        @field:SerializedName("end_booking_at") val bookingEndDate: String,
        @field:SerializedName("event_status_id") val eventStatusId: Int,
        @field:SerializedName("all_tickets_qty") val allTicketsQty: Int,
        @field:SerializedName("remaining_tickets_qty") val remainingTicketsQty: Int,
        @field:SerializedName("max_tickets_qty_per_user") val maxTicketsQtyPerUser: Int,
        @field:SerializedName("created_at") val createdAt: String,
        @field:SerializedName("event_provider") val eventProvider: EventProvider,
        @field:SerializedName("event_note") val eventNote: String?,
        @field:SerializedName("require_booking_time") val requireBookingTime: Boolean

) : Serializable {
    // This property has no backing field, so Gson neither reads nor writes it. It returns null for
    // an id outside the enum, for example 6.
    val status: Status?
        get() = Status.fromValue(eventStatusId)

    // Keep stops code shrinking from removing or renaming this enum.
    @Keep
    enum class Status(val value: Int) {
        // Each number is the wire value compared with event_status_id. Changing a number changes
        // which events map to that constant.
        NEW(1),
        CANCELED(2),
        HIDDEN(3),
        START_BOOKING(4),
        END_BOOKING(5);
        companion object {
            /**
             * The map is built once when the companion initializes. If two constants shared a
             * value, associateBy would keep only the last one, so values must stay unique.
             */
            private val map = values().associateBy(Status::value)
            /**
             * For example, fromValue(4) gives START_BOOKING and fromValue(0) gives null.
             */
            fun fromValue(type: Int) = map[type]
        }
    }
}
