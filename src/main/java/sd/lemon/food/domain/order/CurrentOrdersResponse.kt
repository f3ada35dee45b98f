package sd.lemon.food.domain.order

import p5.c_2

/**
 * Orders for the user, split by the payload into active ones and unrated ones.
 */
class CurrentOrdersResponse(
        @c_2( "active_orders")
         val activeOrders:List<Order>,
        @c_2( "unrated_orders")
         val unratedOrders:List<Order>
        ) {
}
