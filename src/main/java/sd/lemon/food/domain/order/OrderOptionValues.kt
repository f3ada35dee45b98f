/*
 * Gson-mapped pair of an option id and its chosen value strings.
 */
package sd.lemon.food.domain.order

import com.google.gson.annotations.SerializedName

data class OrderOptionValues(
        @SerializedName("option_id") val optionId: String,
        @SerializedName("values") val values: List<String>
)
