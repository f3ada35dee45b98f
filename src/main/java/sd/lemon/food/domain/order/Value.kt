/*
 * Serializable, Gson-mapped value tied to a restaurant, with three name fields and a price.
 */
package sd.lemon.food.domain.order

import java.io.Serializable
import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

/**
 * As a plain class rather than a data class, equals and hashCode compare identity; BigDecimal
 * keeps the price as an exact decimal.
 */
class Value(
        @SerializedName("restaurant_id") val restaurantId: String,
        @SerializedName("value_id") val valueId: String,
        @SerializedName("name_ar") val nameAr: String,
        @SerializedName("name_en") val nameEn: String,
        @SerializedName("name") val name: String,
        @SerializedName("price") val price: BigDecimal
) : Serializable
