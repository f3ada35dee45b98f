/*
 * Holds the result of a booking check, read from JSON with Gson: the user's balance, top-up
 * methods, total price, and how much is paid by promo and by balance.
 */
package sd.lemon.places.domain.events.model

import sd.lemon.food.domain.order.TopupMethods
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

data class CheckBookingResponse(
    @field:SerializedName("user_balance") val userBalance: BigDecimal,
    @field:SerializedName("topup_methods") val topupMethods: TopupMethods,
    @field:SerializedName("total_price") val totalPrice: BigDecimal,
    @field:SerializedName("paid_promo") val paidPromo: BigDecimal,
    @field:SerializedName("paid_balance") val paidBalance: BigDecimal,
)
