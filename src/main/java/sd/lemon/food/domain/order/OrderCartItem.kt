/*
 * Gson model for one cart line: an item id, a quantity, a name and the chosen option values.
 */
package sd.lemon.food.domain.order

import com.google.gson.annotations.SerializedName

data class OrderCartItem(
   @SerializedName("item_id") val itemId:String?,
   @SerializedName("qty") val qty:Int,
   @SerializedName("name") val name:String?,
   @SerializedName("option_values") val optionValues:List<OrderOptionValues>
)
