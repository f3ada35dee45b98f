/*
 * Represents a booked ticket parsed from JSON. It carries the booking, owner, quantity, price and
 * the balance and promo parts of the payment, which may be null, and embeds the full
 * EventTicketType. Gson fills the raw statusId, and status turns it into the nested Status enum.
 */
package sd.lemon.places.domain.events.model

import androidx.annotation.Keep
import java.io.Serializable
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

data class Ticket(
    @field:SerializedName("ticket_id")
    val ticketId: String,
    @field:SerializedName("booking_id")
    val bookingId: String,
    @field:SerializedName("event_id")
    val eventId: String,
    @field:SerializedName("user_id")
    val userId: String,
    @field:SerializedName("ticket_type_id")
    val ticketTypeId: String,
    @field:SerializedName("qty")
    val quantity: Int,
    @field:SerializedName("qr_url")
    val qrUrl: String,
    @field:SerializedName("status_id")
    val statusId: Int,
    @field:SerializedName("price")
    val price: BigDecimal,
    @field:SerializedName("ticket_number")
    val ticketNumber: Int,
    @field:SerializedName("paid_balance")
    val paidBalance: BigDecimal?,
    @field:SerializedName("paid_promo")
    val paidPromo: BigDecimal?,
    @field:SerializedName("created_at")
    val createdAt: String,
    @field:SerializedName("ticket_type")
    val ticketType: EventTicketType
): Serializable {
    /**
     * Looked up again on each read. It is null for any statusId other than 1 or 2, so a value of 3
     * gives null.
     */
    val status: Status?
        get() = Status.fromValue(statusId)

    @Keep
    enum class Status(val value: Int) {
        CONFIRMED(1),
        CONSUMED(2);

        companion object {
            /**
             * Built once from values(), so fromValue is a single map lookup; for example, 2 gives
             * CONSUMED.
             */
            private val map: Map<Int, Status> = values().associateBy { it.value }

            fun fromValue(type: Int): Status? {
                return map[type]
            }
        }
    }
}
