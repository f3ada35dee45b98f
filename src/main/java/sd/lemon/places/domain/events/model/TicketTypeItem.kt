/*
 * Immutable, serializable ticket type for one event, holding its price and its total and remaining
 * ticket counts.
 */
package sd.lemon.places.domain.events.model

import java.io.Serializable
import java.math.BigDecimal

data class TicketTypeItem(
    val ticketTypeId: Int,
    val eventId: String,
    val name: String,
    val ticketPrice: BigDecimal,
    val ticketsQty: Int,
    val remainingTicketsQty: Int,
    val createdAt: String,
) : Serializable, EventDetailsEntity
