/*
 * Serializable Gson model of a food order as the server returns it, carrying the restaurant,
 * pickup and drop-off coordinates, prices, payments and line items. Money is held as BigDecimal,
 * and the discounted amounts are nullable. statusId, the three prices, routeRef and
 * estimatedReadyAt are var, so callers can update them in place. getStatus maps the current
 * statusId to the Status enum on each call.
 */
package sd.lemon.food.domain.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import sd.lemon.food.domain.restaurant.model.Restaurant
import java.io.Serializable
import java.math.BigDecimal

@Keep
class Order(
        @SerializedName("status_id")
         var statusId: Int,
        @SerializedName("user_id")
         val userId: String,
        @SerializedName("order_id")
         val orderId: String,
        @SerializedName("restaurant_id")
         val restaurantId: String,
        @SerializedName("restaurant")
         val restaurant: Restaurant,
        @SerializedName("car_type_id")
         val carTypeId: Int,
        @SerializedName("drop_off_latitude")
         val dropoffLatitude: Double,
        @SerializedName("drop_off_longitude")
         val dropoffLongitude: Double,
        @SerializedName("pick_up_latitude")
         val pickupLatitude: Double,
        @SerializedName("pick_up_longitude")
         val pickupLongitude: Double,
        @SerializedName("order_price")
        var orderPrice: BigDecimal,
        @SerializedName("delivery_price")
        var deliveryPrice: BigDecimal,
        @SerializedName("total_price")
        var totalPrice: BigDecimal,
        @SerializedName("paid_cash")
         val paidCash: BigDecimal,
        @SerializedName("paid_balance")
         val paidBalance: BigDecimal,
        @SerializedName("paid_promo")
         val paidPromo: BigDecimal,
        @SerializedName("promo_code")
        val promoCode: String?,
        @SerializedName("driver_id")
        val driverId: String?,
        @SerializedName("driver_avatar")
        val driverAvatar: String?,
        @SerializedName("driver_name")
        val driverName: String?,
        @SerializedName("driver_mobile")
        val driverMobile: String?,
        @SerializedName("created_at")
        val createdAt: String,
        @SerializedName("orders_items")
        val orderItems: List<OrderItem>,
        @SerializedName("route_ref")
        var routeRef: String?,
        @SerializedName("estimated_ready_at")
        var estimatedReadyAt: String?,
        @SerializedName("updated_at")
        val updatedAt: String,
        @SerializedName("category_id")
        val categoryId: Int,
        @SerializedName("order_price_after_discount")
        val orderPriceAfterDiscount: BigDecimal?,
        @SerializedName("delivery_price_after_discount")
        val deliveryPriceAfterDiscount: BigDecimal?,
        @SerializedName("total_price_after_discount")
        val totalPriceAfterDiscount: BigDecimal?,
        @SerializedName("rated")
        val rated: Boolean?,
        @SerializedName("user_note")
        val userNote: String?,
        @SerializedName("channel_id")
        val channelId: String?,
        @SerializedName("payment_method_id")
         val paymentMethodId:Int
) : Serializable, BaseOrder
{

    // Maps the numeric paymentMethodId to a named method; ids come from the constructor values, so
    // reordering the constants does not change them.
    @Keep
    enum class PaymentMethod(val id: Int){
        WALLET_CASH(1),
        CASH(2),
        WALLET(3);

        companion object {
            /**
             * Lookup table built once from all constants and keyed by id; ids must stay unique,
             * because associateBy keeps only the last constant for a repeated key.
             */
            private val map = PaymentMethod.values().associateBy(PaymentMethod::id)
            fun fromId(id: Int): PaymentMethod? {
                // Returns null for an id with no constant; for example, fromId(2) gives CASH,
                // while fromId(4) gives null.
                return map[id]
            }
        }
    }

    // Order lifecycle states keyed by the integer sent in status_id, with each value from 0 to 10
    // used once.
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
            /**
             * Same id-to-constant table as in PaymentMethod; fromValue(8) gives COMPLETED, and an
             * unlisted value such as 11 gives null.
             */
            private val map = Status.values().associateBy(Status::value)
            fun fromValue(type: Int): Status? = map[type]
        }
    }
    // Reads statusId on each call, so a reassigned statusId takes effect at once; callers must
    // handle null for unknown codes.
    fun getStatus(): Status? {
        return Status.fromValue(statusId)
    }
}
