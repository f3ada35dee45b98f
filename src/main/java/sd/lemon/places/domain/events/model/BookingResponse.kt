/*
 * Holds booking data read from JSON, bound by Gson through the key in each annotation: booked and
 * consumed quantities, status, money amounts and tickets.
 */
package sd.lemon.places.domain.events.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Unlike Booking, every amount and the tickets list are non-null here. It carries only eventId,
 * with no nested event.
 */
data class BookingResponse(
    @SerializedName(value = "consumed_qty")
    val consumedQty: Int,

    @SerializedName(value = "booking_id")
    val bookingId: String,

    @SerializedName(value = "user_id")
    val userId: String,

    @SerializedName(value = "event_id")
    val eventId: String,

    @SerializedName(value = "total_price")
    val totalPrice: BigDecimal,

    @SerializedName(value = "paid_balance")
    val paidBalance: BigDecimal,

    @SerializedName(value = "paid_promo")
    val paidPromo: BigDecimal,

    @SerializedName(value = "paid_cash")
    val paidCash: BigDecimal,

    @SerializedName(value = "qty")
    val qty: Int,

    @SerializedName(value = "status_id")
    val statusId: Int,

    @SerializedName(value = "created_at")
    val createdAt: String,

    @SerializedName(value = "tickets")
    val tickets: List<Ticket>
) : Serializable
