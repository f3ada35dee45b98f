/*
 * Describes a single option value by id and name, with its price kept as an exact BigDecimal.
 */
package sd.lemon.food.domain.order

import java.math.BigDecimal
import com.google.gson.annotations.SerializedName

data class CreateOrderValueResponse(

    @SerializedName("value_id")
    val valueId: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("price")
    val price: BigDecimal

)
