/*
 * Gson model holding the user's active orders and unrated orders as two separate Order lists.
 */
package sd.lemon.food.domain.order

import com.google.gson.annotations.SerializedName

class CurrentOrdersResponse(
        @SerializedName( "active_orders")
         val activeOrders:List<Order>,
        @SerializedName( "unrated_orders")
         val unratedOrders:List<Order>
        ) {
}
