/*
 * Turns an order status into a localized display string. For statuses that name the party handling
 * the order, it picks a different string for each service type. The formatter keeps no state and
 * exposes one function.
 */
package sd.lemon.food.orders

import android.content.Context
import app.lemon.R
import sd.lemon.food.domain.order.Order
import services.ServiceType

class OrderStatusFormatter {
    companion object{
        /**
         * JvmStatic lets Java callers write OrderStatusFormatter.getStatusText(...) without going
         * through Companion.
         */
        @JvmStatic
        fun getStatusText(status: Order.Status,service: ServiceType,context: Context):String{
            // REVIEWING, PICKED and COMPLETED ignore the service. The other listed statuses use
            // the inner when expressions, which must cover every ServiceType, so adding a service
            // type breaks compilation here until each branch handles it. Statuses not listed, such
            // as CANCELED_BY_CLIENT or CANCELED_BY_SUPERVISOR, fall through to status.toString().
            return when (status){
                Order.Status.REVIEWING->{
                    context.getString(R.string.reviewing)
                }
                Order.Status.PENDING->{
                    // For example, PENDING with SUPERMARKET yields the
                    // waiting_supermarket_approval string.
                    when(service){
                        ServiceType.FOOD -> context.getString(R.string.waiting_restaurant_approval)
                        ServiceType.SUPERMARKET -> context.getString(R.string.waiting_supermarket_approval)
                        ServiceType.LEMON_CHEF -> context.getString(R.string.waiting_chef_approval)
                    }
                }
                Order.Status.ACCEPTED_BY_RESTAURANT->{
                    when(service){
                        ServiceType.FOOD -> context.getString(R.string.accepted_by_restaurant)
                        ServiceType.SUPERMARKET -> context.getString(R.string.accepted_by_supermarket)
                        ServiceType.LEMON_CHEF -> context.getString(R.string.accepted_by_chef)
                    }
                }
                Order.Status.REJECTED_BY_RESTAURANT->{
                    when(service){
                        ServiceType.FOOD -> context.getString(R.string.rejected_by_restaurant)
                        ServiceType.SUPERMARKET -> context.getString(R.string.rejected_by_supermarket)
                        ServiceType.LEMON_CHEF -> context.getString(R.string.rejected_by_chef)
                    }
                }
                Order.Status.CANCELED_BY_RESTAURANT->{
                    when(service){
                        ServiceType.FOOD -> context.getString(R.string.canceled_by_restaurant)
                        ServiceType.SUPERMARKET -> context.getString(R.string.canceled_by_supermarket)
                        ServiceType.LEMON_CHEF -> context.getString(R.string.canceled_by_chef)
                    }
                }
                Order.Status.TIMED_OUT_BY_RESTAURANT->{
                    when(service){
                        ServiceType.FOOD -> context.getString(R.string.timeout_by_restaurant)
                        ServiceType.SUPERMARKET -> context.getString(R.string.timeout_by_supermarket)
                        ServiceType.LEMON_CHEF -> context.getString(R.string.timeout_by_chef)
                    }
                }
                Order.Status.READY_BY_RESTAURANT->{
                    when(service){
                        ServiceType.FOOD -> context.getString(R.string.ready_by_restaurant)
                        ServiceType.SUPERMARKET -> context.getString(R.string.ready_by_supermarket)
                        ServiceType.LEMON_CHEF -> context.getString(R.string.ready_by_chef)
                    }
                }
                Order.Status.PICKED->{
                    context.getString(R.string.pickedup_by_captain)
                }
                Order.Status.COMPLETED->{
                    context.getString(R.string.completed)
                }
                else->{status.toString()}
            }
        }
    }
}
