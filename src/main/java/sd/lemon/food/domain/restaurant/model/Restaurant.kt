/*
 * Holds one restaurant as Gson reads it from JSON, with each property bound to its snake_case key
 * through @SerializedName. Most properties are nullable, so a missing key just leaves null.
 * restaurantId, name and hasMenu are declared non-null, yet Gson fills them without Kotlin's null
 * checks, so a missing key can still leave null or false. Status turns the numeric status into
 * open, closed or busy, and the delivery and offer fields carry the price and discount data.
 */
package sd.lemon.food.domain.restaurant.model

import androidx.annotation.Keep
import java.io.Serializable
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

@Keep
data class Restaurant(
    @SerializedName("restaurant_id") val restaurantId: String,
    @SerializedName("name") val name: String,
    @SerializedName("name_ar") val nameAr: String?,
    @SerializedName("name_en") val nameEn: String?,
    @SerializedName("status") val status: Status?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("distance") val distance: Double?,
    @SerializedName("rating") val rating: Double?,
    @SerializedName("delivery_price") val deliveryPrice: BigDecimal?,
    @SerializedName("address") val address: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("descriptions") val descriptions: String?,
    @SerializedName("currency") val currency: Currency?,
    @SerializedName("category_id") val category_id: Int?,
    @SerializedName("category") val category: Category?,
    @SerializedName("branch_name") val branchName: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("thumbnail_url") val thumbnailUrl: String?,
    @SerializedName("has_menu") val hasMenu: Boolean,
    @SerializedName("delivery_option_now") var deliveryOptionNow: Boolean?,
    @SerializedName("delivery_option_later") var deliveryOptionLater: Boolean?,
    @SerializedName("offer_id") val offerId: String?,
    @SerializedName("delivery_discount_amount") val deliveryDiscountAmount: Double?,
    @SerializedName("delivery_discount_percentage") val deliveryDiscountPercentage: Double?,
    @SerializedName("delivery_fixed_price") val deliveryFixedPrice: Double?,
    @SerializedName("delivery_discount_min_order_items_price") val deliveryDiscountMinOrderItemsPrice: Double?,
    @SerializedName("has_all_items_offer") val hasAllItemsOffer: Boolean?,
    @SerializedName("has_some_items_offer") val hasSomeItemsOffer: Boolean?
) : Serializable
