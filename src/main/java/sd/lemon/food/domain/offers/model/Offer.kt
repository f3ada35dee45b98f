package sd.lemon.food.domain.offers.model

import java.io.Serializable
import p5.c_2

data class Offer(
    @c_2("id")
    val id: String,
    @c_2("category_id")
    val categoryId: Int,
    @c_2("title")
    val title: String,
    @c_2("description")
    val description: String,
    @c_2("offer_type")
    val offerType: Int,
    @c_2("discount_type")
    val discountType: Int,
    @c_2("discount_amount")
    val discountAmount: Double?,
    @c_2("discount_percentage")
    val discountPercentage: Int?,
    @c_2("discount_percentage_max_limit")
    val discountPercentageMaxLimit: Double?,
    @c_2("fixed_price")
    val fixedPrice: Double?,
    @c_2("expired_at")
    val expiredAt: String,
    @c_2("active")
    val active: Boolean,
    @c_2("min_order_items_price")
    val minOrderItemsPrice: Double?,
    @c_2("max_offer_items_qty_per_user")
    val maxOfferItemsQtyPerUser: Int?,
    @c_2("max_offer_items_qty")
    val maxOfferItemsQty: Int?,
    @c_2("max_order_per_user")
    val maxOrderPerUser: Int?,
) : Serializable {
    /**
     * The codes 1 to 3 match the raw offerType values.
     */
    enum class OfferType(val type: Int) {
        ITEMS_DISCOUNT_OFFER(1), DELIVERY_OFFER(2), SPECIAL_OFFER(3);

        companion object {
            private val map = values().associateBy(OfferType::type)
            /**
             * Returns null for any code not listed above, for example 4, rather than throwing as
             * valueOf would.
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
     * Looked up again on every read from the raw discountType code, so a code with no matching
     * constant gives null instead of an error.
     */
    val discountTypeEnum: DiscountType?
        get() = DiscountType.fromType(discountType)
    val offerTypeEnum: OfferType?
        get() = OfferType.fromType(offerType)
}
