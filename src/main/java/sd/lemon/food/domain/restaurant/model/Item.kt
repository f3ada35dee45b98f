/*
 * Describes one menu item as Gson reads it from JSON: its names, image, description, owning
 * restaurant, category, prices and options. The prices are BigDecimal, and cartCount tracks a
 * quantity held on the client.
 */
package sd.lemon.food.domain.restaurant.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * cartCount has no SerializedName, so Gson matches it only on a JSON key named cartCount, and it
 * stays 0 otherwise; because it is a constructor property, changing it also changes equals and
 * hashCode.
 */
@Keep
data class Item(
    @SerializedName("item_id")
    val itemId: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("name_ar")
    val nameAr: String?,
    @SerializedName("name_en")
    val nameEn: String?,
    @SerializedName("image_url")
    val image: String?,
    @SerializedName("descriptions")
    val descriptions: String?,
    @SerializedName("restaurant_id")
    val restaurantId: String,
    @SerializedName("restaurant")
    val restaurant: Restaurant?,
    @SerializedName("category_id")
    val categoryId: Int?,
    @SerializedName("price")
    val price: BigDecimal?,
    @SerializedName("price_after_discount")
    val priceAfterDiscount: BigDecimal?,
    @SerializedName("offer_id")
    val offerId: String?,
    @SerializedName("options")
    val options: List<Option>?,

    var cartCount: Int = 0
) : Serializable
