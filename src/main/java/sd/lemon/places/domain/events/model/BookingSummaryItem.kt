/*
 * A summary row for one ticket type, or the total row when isTotalItem is true.
 */
package sd.lemon.places.domain.events.model

class BookingSummaryItem(
    val ticketTypeItem: TicketTypeItem?,
    val isTotalItem: Boolean
) : EventDetailsEntity
