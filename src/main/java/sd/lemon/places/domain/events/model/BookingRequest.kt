package sd.lemon.places.domain.events.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Represents a data object for making booking
 *
 * @param ticketTypeId Ticket type identifier
 * @param ticketsQty   Quantity of tickets needed
 */

data class BookingRequest(

    @SerializedName(value = "ticket_type_id")
    val ticketTypeId: Int,

    @SerializedName(value = "qty")
    var ticketsQty: Int

) : Serializable
