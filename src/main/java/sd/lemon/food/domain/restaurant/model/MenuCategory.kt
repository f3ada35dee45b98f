/*
 * Pairs a category id and name with a list of items.
 */
package sd.lemon.food.domain.restaurant.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MenuCategory(
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("name")
    val name: String
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString leave it out.
     */
    var items: List<Item>? = null
}
