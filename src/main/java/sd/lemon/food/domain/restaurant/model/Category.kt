/*
 * Holds a category's numeric id and optional name, which Gson reads from JSON.
 */
package sd.lemon.food.domain.restaurant.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class Category(
    @SerializedName("category_id")
    val categoryId: Int,
    @SerializedName("name")
    val name: String?
) : Serializable
