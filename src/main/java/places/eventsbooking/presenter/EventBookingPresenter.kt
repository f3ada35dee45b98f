/*
 * Loads one order by id and reports it to an attached view. setOrderId stores the id, and
 * validateAndLoad checks it before the fetch runs on ioScheduler, with results delivered on
 * uiScheduler. A signed-out session gets the order saved for later plus onOrderReady, while a
 * signed-in session has the order kept and shown. Every view call is null-safe, so results
 * arriving after detachView are dropped. Calls go attachView, setOrderId, validateAndLoad, then
 * detachView and dispose.
 */
package places.eventsbooking.presenter

import app.config2.Session
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.domain.order.GetOrderByIdUseCase
import sd.lemon.domain.order.Order
import app.rx2.SubscriptionBag
import rx.Scheduler

class EventBookingPresenter constructor(private val ioScheduler: Scheduler,
                                        private val uiScheduler: Scheduler,
                                        private val session: Session,
                                        private val getOrderByIdUseCase: GetOrderByIdUseCase)
{

    /**
     * Null when detached, and every callback checks it rather than assuming a view.
     */
    private var view: EventBookingView? = null
    /**
     * Written only by setOrderId, which never resets it to null.
     */
    private var orderId: String? = null
    private var order: Order? = null
    private val disposables = SubscriptionBag()

    fun attachView(view: EventBookingView) {
        this.view = view
    }

    fun detachView() {
        this.view = null
    }

    fun validateAndLoad() {
        val orderId = this.orderId
        // The check accepts only digits: "123" loads and "12a" shows the invalid message. An empty
        // string also passes, because all on an empty string is true. isDigit accepts any Unicode
        // digit, not just ASCII.
        if (orderId == null || !orderId.all { it.isDigit() }) {
            view?.showInvalidOrderId()
        } else {
            loadOrder()
        }
    }

    private fun loadOrder() {
        view?.showProgress()
        // It reads the orderId field, which validateAndLoad has just checked.
        disposables.add(getOrderByIdUseCase.execute(GetOrderByIdUseCase.Request(orderId))
                .subscribeOn(ioScheduler)
                .observeOn(uiScheduler)
                .subscribe({
                    view?.hideProgress()

                    // This branch runs before the null check, so whatever the use case emitted,
                    // null included, is handed to the session.
                    if(!session.isLoggedIn) {
                        session.saveReferralShareOrder(it)
                        view?.onOrderReady()
                        return@subscribe
                    }

                    if (it != null) {
                        order = it
                        // The loaded order's own id is copied into referralOrderId before it is
                        // shown.
                        order?.referralOrderId = order?.orderId
                        view?.showOrder(it)
                    }
                }, {
                    view?.hideProgress()

                    // API failures show the server's message, other failures show their own
                    // message, and "Unexpected error" is used when there is none.
                    when (it) {
                        is ConnectionException -> view?.showConnectionError()
                        is ApiException -> view?.showErrorMessage(it.apiErrorResponse.message)
                        else -> view?.showErrorMessage(it.message?:"Unexpected error")
                    }
                }))
    }

    fun setOrderId(orderId: String?) {
        // A null argument is ignored, so an id set earlier stays in place.
        if(orderId != null) {
            this.orderId = orderId
        }
    }

    fun dispose() {
        // Call this when the presenter is done; it clears the bag holding the load subscription.
        disposables.clear()
    }

}
