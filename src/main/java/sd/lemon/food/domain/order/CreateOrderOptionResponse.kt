/*
 * Describes one item option with an id, a name, a numeric type and integer min and max bounds, all
 * read from JSON.
 */
package sd.lemon.food.domain.order

import com.google.gson.annotations.SerializedName

data class CreateOrderOptionResponse(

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

)
