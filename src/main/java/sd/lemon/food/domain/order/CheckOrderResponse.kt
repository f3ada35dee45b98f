package sd.lemon.food.domain.order

import java.math.BigDecimal
import p5.c_2

/**
 * Money is held as BigDecimal. paidCash and the three base prices are always present, while
 * paidBalance, paidPromo, userBalance and every after-discount total may be null and need checks.
 */
data class CheckOrderResponse(
    @c_2("order_check_id")
    val orderCheckId: String,

    @c_2("distance_km")
    val distance: Double,

    @c_2("total_price")
    val totalPrice: BigDecimal,

    @c_2("delivery_price")
    val deliveryPrice: BigDecimal,

    @c_2("order_price")
    val orderPrice: BigDecimal,

    @c_2("duration")
    val duration: Int,

    @c_2("paid_cash")
    val paidCash: BigDecimal,

    @c_2("paid_balance")
    val paidBalance: BigDecimal?,

    @c_2("paid_promo")
    val paidPromo: BigDecimal?,

    @c_2("route_ref")
    val routeRef : String?,

    @c_2("order_price_after_discount")
    val orderPriceAfterDiscount : BigDecimal?,

    @c_2("delivery_price_after_discount")
    val deliveryPriceAfterDiscount : BigDecimal?,

    @c_2("total_price_after_discount")
    val totalPriceAfterDiscount : BigDecimal?,

    @c_2("user_balance")
    val userBalance: BigDecimal?,

    @c_2("topup_methods")
    val topupMethods : TopupMethods

)
