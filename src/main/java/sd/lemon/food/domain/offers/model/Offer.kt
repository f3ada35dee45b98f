/*
 * Holds one offer mapped from JSON by Gson, each property bound to its snake_case key, and turns
 * the raw integer offer and discount codes into enum values on demand. The two enums share one
 * pattern: a code-to-constant map with a lookup that can return null.
 */
package sd.lemon.food.domain.offers.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class Offer(
    @SerializedName("id")
    val id: String,
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("offer_type")
    val offerType: Int,
    @SerializedName("discount_type")
    val discountType: Int,
    @SerializedName("discount_amount")
    val discountAmount: Double?,
    @SerializedName("discount_percentage")
    val discountPercentage: Int?,
    @SerializedName("discount_percentage_max_limit")
    val discountPercentageMaxLimit: Double?,
    @SerializedName("fixed_price")
    val fixedPrice: Double?,
    @SerializedName("expired_at")
    val expiredAt: String,
    @SerializedName("active")
    val active: Boolean,
    @SerializedName("min_order_items_price")
    val minOrderItemsPrice: Double?,
    @SerializedName("max_offer_items_qty_per_user")
    val maxOfferItemsQtyPerUser: Int?,
    @SerializedName("max_offer_items_qty")
    val maxOfferItemsQty: Int?,
    @SerializedName("max_order_per_user")
    val maxOrderPerUser: Int?,
) : Serializable {
    enum class OfferType(val type: Int) {
        ITEMS_DISCOUNT_OFFER(1), DELIVERY_OFFER(2), SPECIAL_OFFER(3);

        companion object {
            /**
             * Built once from all constants keyed by their code, so a lookup with code 2 yields
             * DELIVERY_OFFER.
             */
            private val map = values().associateBy(OfferType::type)
            /**
             * Returns null for any code not listed, such as 0 or 4, rather than throwing.
             */
            fun fromType(type: Int) = this.map[type]
        }
    }

    enum class DiscountType(val type: Int) {
        AMOUNT_DISCOUNT(1), PERCENTAGE_DISCOUNT(2), FIXED_PRICE_DISCOUNT(3);

        companion object {
            private val map = values().associateBy(DiscountType::type)
            fun fromType(type: Int) = this.map[type]
        }
    }
    /**
     * Has no backing field and is recomputed on each read, so it stays out of equals, hashCode and
     * serialization, and is null when discountType holds an unknown code.
     */
    val discountTypeEnum: DiscountType?
        get() = DiscountType.fromType(discountType)
    val offerTypeEnum: OfferType?
        get() = OfferType.fromType(offerType)
}
