/*
 * Loads the user's orders page by page through GetOrdersUseCase on the IO scheduler and delivers
 * them to OrderListView on the main thread. The page and filter fields are shared state: reload
 * and refresh reset the page to 0, and loadNextPage increments it before each request. Every
 * request gets its own OrderListSubscriber, which remembers the page it was made for. Page 0
 * results replace the view's list with current/past sections, while later pages are appended
 * unchanged. Active subscriptions are collected so unsubscribe can cancel any in-flight request.
 */
package sd.lemon.orders

import app.config2.Session
import app.rx2.SubscriptionBag as SubscriptionHolder
import rx.Subscriber
import rx.schedulers.Schedulers
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.domain.order.GetOrdersUseCase
import sd.lemon.domain.order.Order
import sd.lemon.domain.order.entities.BaseOrder
import sd.lemon.domain.order.entities.OrderSection
import schedulers.SchedulerProvider

class OrderListPresenter(
    private val view: OrderListView,
    private val getOrdersUseCase: GetOrdersUseCase,
    private val session: Session
) {
    private val subscriptions: SubscriptionHolder = SubscriptionHolder()
    private var page: Int = 0
    /**
     * Passed as-is into every request, and null is allowed. Changing it through setFilter does not
     * reload by itself; a later reload or refresh applies it.
     */
    private var filter: Boolean? = false

    private fun loadOrders() {

        // The subscriber is constructed at this point, right after page was set, so it captures
        // exactly the page being requested.
        val subscription = getOrdersUseCase
            .execute(GetOrdersUseCase.Request(filter, page, PAGE_SIZE))
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(OrderListSubscriber())
        // Keeping the subscription lets unsubscribe cancel a request whose result would otherwise
        // reach a view that is gone.
        subscriptions.add(subscription)
    }

    fun loadNextPage() {
        // page advances before the request is made and is stepped back if that request fails.
        page++
        loadOrders()
    }

    fun refresh() {
        // Only refresh shows progress; reload on its own fetches page 0 silently.
        view.showProgress()
        reload()
    }

    fun onOrderClicked(order: Order) {
        view.showOrderDetails(order)
    }

    fun reload() {
        // Resetting to 0 makes the next result replace the whole list instead of being appended.
        page=0
        loadOrders()
    }
    fun setFilter(filter:Boolean?)
    {
        this.filter = filter
    }

    fun unsubscribe() {
        subscriptions.clear()
    }

    private inner class OrderListSubscriber : Subscriber<List<Order>>() {

        private val requestedPage: Int = page

        override fun onCompleted() {
        }

        override fun onError(e: Throwable) {
            e.message

            // Steps back only if no other request has moved page since. Example: page goes from 2
            // to 3 and that request fails while page is still 3, so page becomes 2 and the next
            // loadNextPage asks for 3 again. If a reload set page to 0 in the meantime, it is left
            // alone. A failed page 0 has nothing to step back to.
            if (requestedPage > 0 && page == requestedPage) {
                page = requestedPage - 1
            }

            if (e is ConnectionException) {
                view.showTimeoutMessage()
            } else {
                // An ApiException shows the server's error message; any other throwable shows its
                // own message, which may be null.
                val message = if (e is ApiException) e.apiErrorResponse.message else e.message
                view.showErrorMessage(message)
            }
        }

        override fun onNext(orders: List<Order>) {
            // The page is the one captured when the request was made, not when the result arrives.
            if (requestedPage == 0) {
                view.showOrders(buildSections(orders))
            } else {
                // Later pages go in without section headers or status filtering.
                view.addOrders(orders)
            }
        }

        /**
         * Makes two passes over the orders and keeps input order within each group. Orders whose
         * status appears in neither list are dropped. The PAST header appears only when current
         * orders exist. Example: 2 pending and 3 completed give [CURRENT, p1, p2, PAST, c1, c2,
         * c3], while only 3 completed give [c1, c2, c3] with no header.
         */
        private fun buildSections(orders: List<Order>): MutableList<BaseOrder> {
            val ordersList = mutableListOf<BaseOrder>()
            val currentOrders = arrayListOf<Order>()
            for (order in orders) {
                when (order.status) {
                    Order.Status.PENDING,
                    Order.Status.ACCEPTED,
                    Order.Status.PICKED,
                    Order.Status.ARRIVED,
                    Order.Status.PENDING_MATCHING,
                    Order.Status.PENDING_TRIP_CREATE ->
                        currentOrders.add(order)
                    else -> {}
                }
            }

            val pastOrders = arrayListOf<Order>()
            for (order in orders) {
                when (order.status) {
                    Order.Status.TIMED_OUT,
                    Order.Status.CANCELED,
                    Order.Status.CANCELED_BY_CLIENT_BEFORE_ACCEPT,
                    Order.Status.CANCELED_BY_CLIENT_AFTER_ACCEPT,
                    Order.Status.CANCELED_BY_SYSTEM,
                    Order.Status.CANCELED_BY_DRIVER,
                    Order.Status.CANCELED_BY_SUPPORT,
                    Order.Status.COMPLETED,
                    Order.Status.MATCHING_TIMEOUT,
                    Order.Status.NOT_SHOW -> {
                        pastOrders.add(order)
                    }
                    else -> {}
                }
            }

            if (currentOrders.isNotEmpty()) {
                ordersList.add(OrderSection(OrderSection.Section.CURRENT))
                ordersList.addAll(currentOrders)
            }
            if (pastOrders.isNotEmpty()) {

                if (currentOrders.isNotEmpty()) {
                    ordersList.add(OrderSection(OrderSection.Section.PAST))
                }
                ordersList.addAll(pastOrders)
            }
            return ordersList
        }
    }

    companion object {
        /**
         * Sent as the page size of every request.
         */
        private const val PAGE_SIZE = 10
    }
}
