/*
 * Gson-mapped option value with a base price and an optional discounted price. It is Serializable,
 * so it can be placed in Intents and Bundles.
 */
package sd.lemon.food.domain.restaurant.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

@Keep
data class Value(
    @SerializedName("value_id") val valueId : String,
    @SerializedName("name") val name : String,
    @SerializedName("price") val price : BigDecimal,
    @SerializedName("price_after_discount") val priceAfterDiscount : BigDecimal?,
    @SerializedName("option_values") val optionValue: OptionValue
) : Serializable
