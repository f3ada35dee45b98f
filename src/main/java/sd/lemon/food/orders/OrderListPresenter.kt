/*
 * Loads a paginated order list from a use case and hands it to a view. Each request uses the
 * current filter, service and page, runs on an IO thread and reports back on the UI scheduler.
 * Every load creates an inner subscriber that captures the page number at that moment, so results
 * and errors can be checked against the presenter's current page. Page 0 results are grouped into
 * current and past sections and go to showUpdatedOrders, while later pages go to showOrders
 * unchanged. setFilter and setService only change state read by the next load, so they must be
 * called before resetAndLoad or onRefresh to take effect.
 */
package sd.lemon.food.orders

import android.util.Log
import rx.Subscriber
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import schedulers.SchedulerProvider
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.food.domain.order.BaseOrder
import sd.lemon.food.domain.order.GetOrdersUseCase
import sd.lemon.food.domain.order.Order
import sd.lemon.food.domain.order.OrderSection
import services.ServiceType
import app.config2.Session

class OrderListPresenter(
    private val mView: OrderListView,
    private val mGetOrdersUseCase: GetOrdersUseCase,
    private val mSession: Session
) {
    /**
     * Passed into every request as-is; null is accepted by setFilter and forwarded unchanged.
     */
    private var filter:Boolean? = null
    /**
     * Zero-based index of the latest requested page: raised before loading the next page, reset to
     * 0 on refresh, and rolled back when that request fails.
     */
    private var page: Int = 0
    /**
     * Holds every in-flight request so dispose can cancel them together.
     */
    private val subscriptions = CompositeSubscription()
    private var service=ServiceType.FOOD

    companion object {
        private val tag: String = "OrderListPresenter"
        private val PAGE_SIZE = 10
    }


    /**
     * The new OrderSubscriber snapshots page when it is built, so callers must update page before
     * calling this, as loadNextPage and resetAndLoad do.
     */
    private fun loadOrders() {
        subscriptions.add(
            mGetOrdersUseCase.execute(GetOrdersUseCase.Request(filter,service.toApiValue(), page, OrderListPresenter.PAGE_SIZE))
                .observeOn(SchedulerProvider.ui()).subscribeOn(Schedulers.io()).subscribe(OrderSubscriber()))
    }

    fun loadNextPage() {
        // Incremented before loading so the subscriber captures the new value; after page 0 has
        // loaded, the first call requests page 1.
        page += 1
        loadOrders()
    }

    fun onRefresh() {
        // resetAndLoad alone shows no loading indicator; only this path does.
        mView.showLoading()
        resetAndLoad()
    }

    fun onOrderSelected(order: Order) {
        mView.openOrderDetails(order,service)
    }

    fun resetAndLoad() {
        page = 0
        loadOrders()
    }

    fun setFilter(filter:Boolean?){
        this.filter=filter
    }

    fun setService(service: ServiceType) {
        this.service=service
    }

    fun dispose() {
        // clear unsubscribes and removes the children but leaves the composite usable, so later
        // loads can still be added.
        subscriptions.clear()
    }

    private inner class OrderSubscriber : Subscriber<List<Order>>() {
        /**
         * Evaluated when the subscriber is constructed inside loadOrders, after page has already
         * been changed.
         */
        private val requestPage: Int = page

        override fun onCompleted() {}

        override fun onError(e: Throwable) {
            Log.e(
                tag,
                e.message
            )
            // Roll back only if this request is still the latest one. If page 2 fails while page
            // is 2, page becomes 1 and the next loadNextPage retries page 2. A failed page 0 never
            // goes negative, and if a refresh has reset page in the meantime it is left alone.
            if (requestPage > 0 && page == requestPage) {
                page -= 1
            }
            // Connection failures get the timeout message; API errors use the server's error
            // message; anything else uses the exception's own message, which may be null.
            if (e is ConnectionException) {
                mView.showTimeoutMessage()
            } else {
                val message: String? = if (e is ApiException) {
                    (e as ApiException).getApiErrorResponse().message
                } else {
                    e.message
                }
                mView.showErrorMessage(message)
            }
        }

        override fun onNext(orders: List<Order>) {
            // A result for another page than the current one is stale, from before a refresh.
            if (requestPage != page) return
            // Only the first page is split into sections; appended pages arrive as a flat list.
            if (requestPage == 0) {
                mView.showUpdatedOrders(buildSections(orders))
            } else {
                mView.showOrders(orders)
            }
        }

        /**
         * Orders are kept in input order within each group, and any status in neither list is
         * dropped. The CURRENT header appears only when current orders exist. The PAST header
         * appears only when both groups are non-empty, so a list of past orders alone has no
         * header. Example: two PENDING and three COMPLETED give [CURRENT, p, p, PAST, c, c, c].
         */
        private fun buildSections(orders: List<Order>): List<BaseOrder> {
            val orderList = ArrayList<BaseOrder>()
            val currentOrderList = ArrayList<Order>()
            for (order in orders) {
                if (listOf<Order.Status>(
                        Order.Status.REVIEWING,
                        Order.Status.PENDING,
                        Order.Status.ACCEPTED_BY_RESTAURANT,
                        Order.Status.PICKED,
                        Order.Status.READY_BY_RESTAURANT
                    ).contains(
                        order.getStatus()
                    )
                ) {
                    currentOrderList.add(order)
                }
            }
            val pastOrderList = ArrayList<Order>()
            for (order in orders) {
                if (listOf<Order.Status>(
                        Order.Status.REJECTED_BY_RESTAURANT,
                        Order.Status.CANCELED_BY_RESTAURANT,
                        Order.Status.TIMED_OUT_BY_RESTAURANT,
                        Order.Status.COMPLETED,
                        Order.Status.CANCELED_BY_CLIENT,
                        Order.Status.CANCELED_BY_SUPERVISOR
                    ).contains(
                        order.getStatus()
                    )
                ) {
                    pastOrderList.add(order)
                }
            }

            if (!currentOrderList.isEmpty()) {
                orderList.add(OrderSection(OrderSection.Section.CURRENT))
                orderList.addAll(currentOrderList)
            }

            if (!pastOrderList.isEmpty()) {
                if (!currentOrderList.isEmpty()) {
                    orderList.add(OrderSection(OrderSection.Section.PAST))
                }
                orderList.addAll(pastOrderList)
            }
            return orderList
        }
    }
}
