/*
 * Pairs one option with the list of values that belong to it, read from the JSON keys option and
 * values.
 */
package sd.lemon.food.domain.order

import com.google.gson.annotations.SerializedName

data class CreateOrderOptionValueResponse(

    @SerializedName("option")
    val option: CreateOrderOptionResponse,

    @SerializedName("values")
    val values: List<CreateOrderValueResponse>

)
