package app.eventbooking

import sd.lemon.places.domain.events.model.Event
import sd.lemon.places.domain.events.model.EventDetailsItem
import sd.lemon.places.domain.events.model.EventTicketType
import sd.lemon.places.domain.events.model.TicketTypeItem

/**
 * Copies each field one to one. The arguments are positional, so their order must match the
 * EventDetailsItem constructor.
 */
fun toEventDetailsItem(event: Event) : EventDetailsItem {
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

/**
 * Positional copy as well: keep the argument order in step with the TicketTypeItem constructor.
 */
fun toTicketTypeItem(ticketType : EventTicketType) : TicketTypeItem {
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
