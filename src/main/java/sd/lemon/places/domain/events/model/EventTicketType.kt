package sd.lemon.places.domain.events.model

import java.io.Serializable
import java.math.BigDecimal
import p5.c_2

/**
 * Implements Serializable, so every field type, BigDecimal and String included, must stay
 * serializable; Ticket embeds this class through ticketType.
 */
data class EventTicketType(
    @field:c_2("ticket_type_id")
    val ticketTypeId: Int,
    @field:c_2("event_id")
    val eventId: String,
    @field:c_2("ticket_type_name_ar")
     val nameAr: String,
    @field:c_2("ticket_type_name_en")
    val nameEn: String,
    @field:c_2("ticket_type_name")
    val name: String,
    @field:c_2("ticket_price")
    val ticketPrice: BigDecimal,
    @field:c_2("tickets_qty")
    val ticketsQty: Int,
    @field:c_2("remaining_tickets_qty")
    val remainingTicketsQty: Int,
    @field:c_2("created_at")
    val createdAt: String
): Serializable
