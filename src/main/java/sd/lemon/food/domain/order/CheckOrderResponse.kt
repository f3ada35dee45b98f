/*
 * Holds the priced result of an order check, which Gson fills from snake_case JSON keys through
 * SerializedName. It carries a check id, the distance in kilometres and a duration. It gives the
 * order, delivery and total prices, each with an optional after-discount value. It splits the
 * payment across cash, balance and promo, and it also holds the user balance and the top-up
 * methods.
 */
package sd.lemon.food.domain.order

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

/**
 * Money amounts are BigDecimal so decimal values stay exact. Gson does not call the Kotlin
 * constructor, so a missing key can leave even a non-null field null.
 */
data class CheckOrderResponse(
    @SerializedName("order_check_id")
    val orderCheckId: String,

    @SerializedName("distance_km")
    val distance: Double,

    @SerializedName("total_price")
    val totalPrice: BigDecimal,

    @SerializedName("delivery_price")
    val deliveryPrice: BigDecimal,

    @SerializedName("order_price")
    val orderPrice: BigDecimal,

    @SerializedName("duration")
    val duration: Int,

    @SerializedName("paid_cash")
    val paidCash: BigDecimal,

    @SerializedName("paid_balance")
    val paidBalance: BigDecimal?,

    @SerializedName("paid_promo")
    val paidPromo: BigDecimal?,

    @SerializedName("route_ref")
    val routeRef : String?,

    @SerializedName("order_price_after_discount")
    val orderPriceAfterDiscount : BigDecimal?,

    @SerializedName("delivery_price_after_discount")
    val deliveryPriceAfterDiscount : BigDecimal?,

    @SerializedName("total_price_after_discount")
    val totalPriceAfterDiscount : BigDecimal?,

    @SerializedName("user_balance")
    val userBalance: BigDecimal?,

    @SerializedName("topup_methods")
    val topupMethods : TopupMethods

)
