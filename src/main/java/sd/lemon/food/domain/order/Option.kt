/*
 * Serializable Gson model of one option group belonging to a restaurant item, with its type, min
 * and max kept as raw integers.
 */
package sd.lemon.food.domain.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class Option(
        @SerializedName("restaurant_id")
        val restaurantId: String,
        @SerializedName("option_id")
        val optionId: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("type")
        val type: Int,
        @SerializedName("min")
        val min: Int,
        @SerializedName("max")
        val max: Int
) : Serializable
