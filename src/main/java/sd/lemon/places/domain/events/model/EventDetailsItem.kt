/*
 * Holds the full details of one event, covering its dates, location, ticket counts, images and
 * provider, as an EventDetailsEntity kind. Dates stay as plain strings and are not parsed here.
 */
package sd.lemon.places.domain.events.model

/**
 * Unlike EventImage and EventProvider, it has no SerializedName keys and is not Serializable;
 * providerName and eventNote are its only nullable fields.
 */
data class EventDetailsItem(
    val eventId: String,
    val providerId: String,
    val eventName: String,
    val eventAddress: String,
    val eventDesc: String,
    val providerName: String?,
    val eventImages: List<EventImage>,
    val latitude: Double,
    val longitude: Double,
    val eventStartDate: String,
    val eventEndDate: String,
    val bookingStartDate: String,
    val bookingEndDate: String,
    val eventStatusId: Int,
    val allTicketsQty: Int,
    val remainingTicketsQty: Int,
    val maxTicketsQtyPerUser: Int,
    val createdAt: String,
    val eventProvider: EventProvider,
    val eventNote: String?,
    val requireBookingTime: Boolean
): EventDetailsEntity {
}
