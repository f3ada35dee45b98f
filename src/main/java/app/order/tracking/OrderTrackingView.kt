/*
 * Screen contract the tracking presenter drives: map calls for pickup, dropoff and route,
 * countdown and status text, order messages and joined users, sharing, support options and errors.
 * Status and error text can also arrive as string resource ids through showStatusText and
 * showErrorMessageRes.
 */
package app.order.tracking

import sd.lemon.domain.order.Order
import sd.lemon.domain.order.entities.JoinedUser

interface OrderTrackingView {

    fun drawRoute(route: String)

    fun zoomToPickup(zoomLevel: Float, latitude: Double?, longitude: Double?)

    fun zoomToDropoff(zoomLevel: Float, latitude: Double?, longitude: Double?)

    fun showCountdown(time: String)

    fun onCountdownFinished()

    fun showStatusText(title: Int)


    fun showJoinedUsers(joinedUsers: List<JoinedUser>)

    fun setReferralEnabled(enabled: Boolean)

    fun showOfferMessage(offerMessage: String)

    fun hideOfferMessage()

    fun showShareMessage(title: String?, body: String?, imageUrl: String?)

    fun hideShareMessage()

    fun openShare(link: String?, order: Order)

    fun showSupportOptions()

    fun showErrorMessageRes(resId: Int)

    fun showErrorMessage(message: String?)

    fun showTimeoutMessage()

}
