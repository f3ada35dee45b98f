package sd.lemon.places.domain.events.model

import androidx.annotation.Keep
import java.io.Serializable
import java.math.BigDecimal
import p5.c_2

data class Ticket(
    @field:c_2("ticket_id")
    val ticketId: String,
    @field:c_2("booking_id")
    val bookingId: String,
    @field:c_2("event_id")
    val eventId: String,
    @field:c_2("user_id")
    val userId: String,
    @field:c_2("ticket_type_id")
    val ticketTypeId: String,
    @field:c_2("qty")
    val quantity: Int,
    @field:c_2("qr_url")
    val qrUrl: String,
    @field:c_2("status_id")
    val statusId: Int,
    @field:c_2("price")
    val price: BigDecimal,
    @field:c_2("ticket_number")
    val ticketNumber: Int,
    @field:c_2("paid_balance")
    val paidBalance: BigDecimal?,
    @field:c_2("paid_promo")
    val paidPromo: BigDecimal?,
    @field:c_2("created_at")
    val createdAt: String,
    @field:c_2("ticket_type")
    val ticketType: EventTicketType
): Serializable {
    /**
     * Looked up on every read; null when statusId matches no Status constant, so callers must
     * handle unknown codes.
     */
    val status: Status?
        get() = Status.fromValue(statusId)

    @Keep
    enum class Status(val value: Int) {
        CONFIRMED(1),
        CONSUMED(2);

        companion object {
            /**
             * Built once from values(), keyed by value; duplicate values would let the later
             * constant replace the earlier one.
             */
            private val map: Map<Int, Status> = values().associateBy { it.value }

            fun fromValue(type: Int): Status? {
                return map[type]
            }
        }
    }
}
