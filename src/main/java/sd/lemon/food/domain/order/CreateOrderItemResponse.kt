/*
 * Describes one ordered item by id and quantity, together with the option values listed under each
 * of its options.
 */
package sd.lemon.food.domain.order

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The JSON key option_values fills optionValue, a list that pairs each option with its values.
 */
data class CreateOrderItemResponse(
    @SerializedName("item_id")
    val itemId: String,

    @SerializedName("qty")
    val qty: Int,

    @SerializedName("option_values")
    val optionValue: List<CreateOrderOptionValueResponse>

) : Serializable
