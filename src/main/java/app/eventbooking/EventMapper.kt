/*
 * Copies fields from the events API models into the list row models one to one, with no
 * conversion, defaults or filtering; each call returns a new item. The arguments are positional,
 * so their order must match the constructor order of EventDetailsItem and TicketTypeItem. Adding a
 * field to either model means adding it here in the same place.
 */
package app.eventbooking

import sd.lemon.places.domain.events.model.Event
import sd.lemon.places.domain.events.model.EventDetailsItem
import sd.lemon.places.domain.events.model.EventTicketType
import sd.lemon.places.domain.events.model.TicketTypeItem

/**
 * Turns the events API models into the rows of the event booking list. The names are the ones the
 * API already gave in the user's language.
 */
object EventMapper {

    fun toEventDetailsItem(event: Event): EventDetailsItem {
        return EventDetailsItem(
            event.eventId,
            event.providerId,
            event.eventName,
            event.eventAddress,
            event.eventDesc,
            event.providerName,
            event.eventImages,
            event.latitude,
            event.longitude,
            event.eventStartDate,
            event.eventEndDate,
            event.bookingStartDate,
            event.bookingEndDate,
            event.eventStatusId,
            event.allTicketsQty,
            event.remainingTicketsQty,
            event.maxTicketsQtyPerUser,
            event.createdAt,
            event.eventProvider,
            event.eventNote,
            event.requireBookingTime
        )
    }

    fun toTicketTypeItem(ticketType: EventTicketType): TicketTypeItem {
        // The remaining count is copied as delivered, so it is only as current as the API response
        // it came from.
        return TicketTypeItem(
            ticketType.ticketTypeId,
            ticketType.eventId,
            ticketType.name,
            ticketType.ticketPrice,
            ticketType.ticketsQty,
            ticketType.remainingTicketsQty,
            ticketType.createdAt
        )
    }
}
