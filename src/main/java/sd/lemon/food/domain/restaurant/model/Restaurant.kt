package sd.lemon.food.domain.restaurant.model

import androidx.annotation.Keep
import java.io.Serializable
import java.math.BigDecimal
import p5.c_2

/**
 * Kept so shrinking leaves the class and its fields in place. Every property type must also be
 * Serializable. The two delivery option flags are var, and data-class equality and hashCode
 * include them, so changing one after storing the instance in a hashed set or map breaks lookup.
 */
@Keep
data class Restaurant(
    @c_2("restaurant_id") val restaurantId: String,
    @c_2("name") val name: String,
    @c_2("name_ar") val nameAr: String?,
    @c_2("name_en") val nameEn: String?,
    @c_2("status") val status: Status?,
    @c_2("latitude") val latitude: Double?,
    @c_2("longitude") val longitude: Double?,
    @c_2("distance") val distance: Double?,
    @c_2("rating") val rating: Double?,
    @c_2("delivery_price") val deliveryPrice: BigDecimal?,
    @c_2("address") val address: String?,
    @c_2("phone") val phone: String?,
    @c_2("descriptions") val descriptions: String?,
    @c_2("currency") val currency: Currency?,
    @c_2("category_id") val category_id: Int?,
    @c_2("category") val category: Category?,
    @c_2("branch_name") val branchName: String?,
    @c_2("image_url") val imageUrl: String?,
    @c_2("thumbnail_url") val thumbnailUrl: String?,
    @c_2("has_menu") val hasMenu: Boolean,
    @c_2("delivery_option_now") var deliveryOptionNow: Boolean?,
    @c_2("delivery_option_later") var deliveryOptionLater: Boolean?,
    @c_2("offer_id") val offerId: String?,
    @c_2("delivery_discount_amount") val deliveryDiscountAmount: Double?,
    @c_2("delivery_discount_percentage") val deliveryDiscountPercentage: Double?,
    @c_2("delivery_fixed_price") val deliveryFixedPrice: Double?,
    @c_2("delivery_discount_min_order_items_price") val deliveryDiscountMinOrderItemsPrice: Double?,
    @c_2("has_all_items_offer") val hasAllItemsOffer: Boolean?,
    @c_2("has_some_items_offer") val hasSomeItemsOffer: Boolean?
) : Serializable
