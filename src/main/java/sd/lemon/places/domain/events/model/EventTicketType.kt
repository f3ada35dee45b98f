/*
 * Describes one kind of ticket sold for an event, read from JSON through Gson's SerializedName key
 * mapping and Serializable for Java serialization.
 */
package sd.lemon.places.domain.events.model

import java.io.Serializable
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

/**
 * The price is a BigDecimal, so Gson parses it without floating-point rounding.
 */
data class EventTicketType(
    @field:SerializedName("ticket_type_id")
    val ticketTypeId: Int,
    @field:SerializedName("event_id")
    val eventId: String,
    @field:SerializedName("ticket_type_name_ar")
     val nameAr: String,
    @field:SerializedName("ticket_type_name_en")
    val nameEn: String,
    @field:SerializedName("ticket_type_name")
    val name: String,
    @field:SerializedName("ticket_price")
    val ticketPrice: BigDecimal,
    @field:SerializedName("tickets_qty")
    val ticketsQty: Int,
    @field:SerializedName("remaining_tickets_qty")
    val remainingTicketsQty: Int,
    @field:SerializedName("created_at")
    val createdAt: String
): Serializable
