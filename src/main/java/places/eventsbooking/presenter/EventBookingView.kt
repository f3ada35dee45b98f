/*
 * Callbacks from the presenter: progress around the load, then an order, error, invalid id or
 * onOrderReady.
 */
package places.eventsbooking.presenter

import sd.lemon.domain.order.Order

interface EventBookingView {

    fun showInvalidOrderId()

    fun showProgress()

    fun hideProgress()

    fun showOrder(order: Order)

    fun showConnectionError()

    fun showErrorMessage(error: String)

    fun onOrderReady()

}
