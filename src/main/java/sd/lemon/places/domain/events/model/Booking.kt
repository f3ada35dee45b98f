/*
 * Holds one booking read from JSON, with each property bound by Gson to the snake_case key in its
 * annotation. Serializable lets the whole booking, including its nested event and tickets, be
 * written out in one piece.
 */
package sd.lemon.places.domain.events.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * The payment amounts, booking time and tickets are nullable, so callers must handle their
 * absence. BigDecimal keeps money values exact.
 */
data class Booking(

    @SerializedName(value = "booking_id")
    val bookingId: String,

    @SerializedName(value = "event_id")
    val eventId: String,

    @SerializedName(value = "user_id")
    val userId: String,

    @SerializedName(value = "qty")
    val quantity: Int,

    @SerializedName(value = "consumed_qty")
    val consumedQty: Int,

    @SerializedName(value = "status_id")
    val statusId: Int,

    @SerializedName(value = "total_price")
    val totalPrice: BigDecimal?,

    @SerializedName(value = "paid_balance")
    val paidBalance: BigDecimal?,

    @SerializedName(value = "paid_cash")
    val paidCash: BigDecimal?,

    @SerializedName(value = "paid_promo")
    val paidPromo: BigDecimal?,

    @SerializedName(value = "booking_time")
    val bookingTime: String?,

    @SerializedName(value = "created_at")
    val createdAt: String,

    @SerializedName(value = "event")
    val event: Event,

    @SerializedName(value = "tickets")
    val tickets: List<Ticket>?
) : Serializable
