package sd.lemon.food.domain.order

import androidx.annotation.Keep
import p5.c_2
import java.io.Serializable
import java.math.BigDecimal

/**
 * Keep stops shrinking from renaming or removing these fields. Serializable lets an Item travel
 * inside a serialized OrderItem.
 */
@Keep
class Item(
        @c_2("restaurant_id")
        val restaurantId: String,
        @c_2("category_id")
        val categoryId: Int?,
        @c_2("item_id")
        val itemId: String?,
        @c_2("name")
        val name: String,
        @c_2("name_ar")
        val nameAr: String,
        @c_2("name_en")
        val nameEn: String,
        @c_2("price")
        val price: BigDecimal,
        @c_2("descriptions")
        val descriptions: String?
) : Serializable
