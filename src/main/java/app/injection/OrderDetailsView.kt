/*
 * Lists the screen operations that OrderDetailsPresenter drives. These cover order and status
 * rendering, the user note and ready time, cancel-reason and cancel progress, the chat and driver
 * entry, and error display by text, string resource or timeout.
 */
package app.injection

import chat2.ChatMessage
import sd.lemon.food.domain.order.CancelReason
import sd.lemon.food.domain.order.Order
import sd.lemon.food.domain.order.OrderItem

interface OrderDetailsView {
    fun showCancelSuccess()
    fun showOrderInfo(order: Order)
    fun showUserNote(userNote: String)
    fun showErrorMessage(message: String)
    fun showRefreshing()
    fun showEstimatedReadyTime(date: String)
    fun hideCancelReasonsProgress()
    fun showDriver(channelId: String?, driverName: String?, driverAvatar: String?, driverMobile: String?)
    fun showChat()
    fun showStatus(status: Order.Status?)
    fun hideChat()
    fun showCancelProgress()
    /**
     * The presenter passes (null, 0) to clear the preview and otherwise passes the newest message
     * with the running unread count.
     */
    fun showLastMessage(message: ChatMessage?, unreadMessagesCount: Int)
    fun hideUserNote()
    fun showOrderItems(orderItems: List<OrderItem>)
    fun hideLoading()
    fun showTimeoutMessage()
    fun showErrorResource(resId: Int)
    fun showCancelReasonsProgress()
    fun showCancelReasons(cancelReasons: List<CancelReason>)
}
