/*
 * Serializable menu item read by Gson. The price is held as BigDecimal, so OrderItem can sum it
 * without floating-point rounding.
 */
package sd.lemon.food.domain.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * Keep stops code shrinking from stripping or renaming this class and its members, which
 * reflection-based Gson parsing relies on.
 */
@Keep
class Item(
        @SerializedName("restaurant_id")
        val restaurantId: String,
        @SerializedName("category_id")
        val categoryId: Int?,
        @SerializedName("item_id")
        val itemId: String?,
        @SerializedName("name")
        val name: String,
        @SerializedName("name_ar")
        val nameAr: String,
        @SerializedName("name_en")
        val nameEn: String,
        @SerializedName("price")
        val price: BigDecimal,
        @SerializedName("descriptions")
        val descriptions: String?
) : Serializable
