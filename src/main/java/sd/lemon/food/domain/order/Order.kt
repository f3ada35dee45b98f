package sd.lemon.food.domain.order

import androidx.annotation.Keep
import p5.c_2
import sd.lemon.food.domain.restaurant.model.Restaurant
import java.io.Serializable
import java.math.BigDecimal

/**
 * Serializable needs every non-transient field, including the nested lists and objects, to be
 * serializable as well.
 */
@Keep
class Order(
        @c_2("status_id")
         var statusId: Int,
        @c_2("user_id")
         val userId: String,
        @c_2("order_id")
         val orderId: String,
        @c_2("restaurant_id")
         val restaurantId: String,
        @c_2("restaurant")
         val restaurant: Restaurant,
        @c_2("car_type_id")
         val carTypeId: Int,
        @c_2("drop_off_latitude")
         val dropoffLatitude: Double,
        @c_2("drop_off_longitude")
         val dropoffLongitude: Double,
        @c_2("pick_up_latitude")
         val pickupLatitude: Double,
        @c_2("pick_up_longitude")
         val pickupLongitude: Double,
        @c_2("order_price")
        var orderPrice: BigDecimal,
        @c_2("delivery_price")
        var deliveryPrice: BigDecimal,
        @c_2("total_price")
        var totalPrice: BigDecimal,
        @c_2("paid_cash")
         val paidCash: BigDecimal,
        @c_2("paid_balance")
         val paidBalance: BigDecimal,
        @c_2("paid_promo")
         val paidPromo: BigDecimal,
        @c_2("promo_code")
        val promoCode: String?,
        @c_2("driver_id")
        val driverId: String?,
        @c_2("driver_avatar")
        val driverAvatar: String?,
        @c_2("driver_name")
        val driverName: String?,
        @c_2("driver_mobile")
        val driverMobile: String?,
        @c_2("created_at")
        val createdAt: String,
        @c_2("orders_items")
        val orderItems: List<OrderItem>,
        @c_2("route_ref")
        var routeRef: String?,
        @c_2("estimated_ready_at")
        var estimatedReadyAt: String?,
        @c_2("updated_at")
        val updatedAt: String,
        @c_2("category_id")
        val categoryId: Int,
        @c_2("order_price_after_discount")
        val orderPriceAfterDiscount: BigDecimal?,
        @c_2("delivery_price_after_discount")
        val deliveryPriceAfterDiscount: BigDecimal?,
        @c_2("total_price_after_discount")
        val totalPriceAfterDiscount: BigDecimal?,
        @c_2("rated")
        val rated: Boolean?,
        @c_2("user_note")
        val userNote: String?,
        @c_2("channel_id")
        val channelId: String?,
        @c_2("payment_method_id")
         val paymentMethodId:Int
) : Serializable, BaseOrder
{

    @Keep
    enum class PaymentMethod(val id: Int){
        WALLET_CASH(1),
        CASH(2),
        WALLET(3);

        companion object {
            /**
             * Built once from the id of each constant. Ids must stay unique, or associateBy keeps
             * only the last constant with a given id.
             */
            private val map = PaymentMethod.values().associateBy(PaymentMethod::id)
            fun fromId(id: Int): PaymentMethod? {
                // An unknown id gives null, not an exception.
                return map[id]
            }
        }
    }

    @Keep
    enum class Status(val value: Int) {
        REVIEWING(0),
        PENDING(1),
        ACCEPTED_BY_RESTAURANT(2),
        REJECTED_BY_RESTAURANT(3),
        CANCELED_BY_RESTAURANT(4),
        TIMED_OUT_BY_RESTAURANT(5),
        READY_BY_RESTAURANT(6),
        PICKED(7),
        COMPLETED(8),
        CANCELED_BY_CLIENT(9),
        CANCELED_BY_SUPERVISOR(10);

        companion object {
            private val map = Status.values().associateBy(Status::value)
            /**
             * Any value outside 0 to 10 gives null, so callers must handle an unknown status.
             */
            fun fromValue(type: Int): Status? = map[type]
        }
    }
    fun getStatus(): Status? {
        return Status.fromValue(statusId)
    }
}
