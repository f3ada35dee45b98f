package sd.lemon.food.domain.order

import p5.c_2

/**
 * As a data class, two entries with equal item, qty, name and option values compare equal.
 */
data class OrderCartItem(
   @c_2("item_id") val itemId:String?,
   @c_2("qty") val qty:Int,
   @c_2("name") val name:String?,
   @c_2("option_values") val optionValues:List<OrderOptionValues>
)
