/*
 * Shows one order in an attached OrderDetailsView and keeps that view current. It also handles
 * cancelling the order and an unread-message preview for the driver chat. updateOrder must run
 * before the other order-dependent calls, because it stores the order and renders it. For
 * in-progress statuses it also starts a timer, and each tick fetches the order again and
 * re-renders it through showOrder. showOrder subscribes once to the messaging socket for the live
 * chat count. Use-case calls use RxJava 1 and are collected in one CompositeSubscription, while
 * the socket uses an RxJava 2 Disposable, and detachView releases both and disconnects the socket.
 */
package app.injection

import android.text.TextUtils
import android.util.Log
import chat.LoadMessagesUseCase
import chat2.ChatMessage
import rx.Observable
import rx.Scheduler
import rx.Subscriber
import rx.schedulers.Schedulers
import app.lemon.R
import sd.lemon.app.di.socket.MessagingSocket
import sd.lemon.commons.TimeUtil
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.food.domain.order.CancelOrderUseCase
import sd.lemon.food.domain.order.CancelReason
import sd.lemon.food.domain.order.GetCancelReasonsUseCase
import sd.lemon.food.domain.order.GetOrderByIdUseCase
import sd.lemon.food.domain.order.Order
import app.config2.Session
import java.util.concurrent.TimeUnit

/**
 * uiThreadScheduler is used only by the polling timer; the other chains name the Android
 * main-thread and io schedulers directly.
 */
class OrderDetailsPresenter(
    private val uiThreadScheduler: Scheduler,
    private val ioThreadScheduler: Scheduler,
    private val getOrderByIdUseCase: GetOrderByIdUseCase,
    private val getCancelReasonsUseCase: GetCancelReasonsUseCase,
    private val cancelOrderUseCase: CancelOrderUseCase,
    private val messagingSocket: MessagingSocket,
    private val getUnreadMessagesUseCase: LoadMessagesUseCase,
    private val session: Session
) {

    companion object {
        private val TAG = "OrderDetailsPresenter"
    }

    /**
     * Nullable so that results arriving after detachView are dropped by the view?.call sites
     * instead of reaching a destroyed screen.
     */
    private var view: OrderDetailsView? = null
    /**
     * Set by updateOrder and by each successful refresh; reading it before the first updateOrder
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var order: Order
    /**
     * Null means no socket listener yet; showOrder checks it so only one listener exists per
     * attach, and detachView resets it.
     */
    private var socketSubscription: io.reactivex.disposables.Disposable? = null
    /**
     * Counts socket messages since the last reset; showDriverInfo sets it back to zero.
     */
    private var unreadMessagesCount = 0

    /**
     * clear() unsubscribes every member but leaves the composite usable, so the presenter can be
     * attached again after detachView.
     */
    private val subscriptions = rx.subscriptions.CompositeSubscription()
    private fun onOrderFetched(order: Order) {
        this.order = order
        showOrder(order)
    }

    /**
     * Checked in order: timeout, no connection, API error body message, then the raw message or an
     * empty string.
     */
    private fun onOrderFetchError(throwable: Throwable) {
        if (throwable is TimeoutConnectionException) {
            view?.showTimeoutMessage()
        } else if (throwable is ClientConnectionException) {
            view?.showErrorResource(R.string.error_no_internet)
        } else if (throwable is ApiException) {
            val message = throwable.getApiErrorResponse().message
            view?.showErrorMessage(message)
        } else {
            view?.showErrorMessage(throwable.message ?: "")
        }
    }

    // Refreshes the order every 8 seconds on the UI thread
    private fun startPolling() {
        // The first tick comes after 1 second, then every 8 seconds (1s, 9s, 17s…); ticks the UI
        // thread has not taken yet are dropped.
        val subscription = Observable.interval(1, 8, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .onBackpressureDrop()
                .observeOn(uiThreadScheduler)
                .subscribe {
                    onPollTick(it)
                }
        // Adding it to the composite is what lets detachView stop the timer.
        subscriptions.add(subscription)
    }

    private fun onPollTick(tick: Long) {
        refreshOrder()
    }

    fun onRetry() {
        view?.showRefreshing()
    }

    /**
     * Clears the preview with (null, 0) before opening the driver screen, so later socket messages
     * count from one again.
     */
    fun showDriverInfo() {
        unreadMessagesCount = 0
        view?.showLastMessage(null, 0)
        view?.showDriver(order.channelId, order.driverName, order.driverAvatar, order.driverMobile)
    }

    /**
     * The view is nulled first so that callbacks still in flight find no view; the socket is
     * disconnected only if it is connected.
     */
    fun detachView() {
        this.view = null
        subscriptions.clear()
        socketSubscription?.dispose()
        socketSubscription = null
        if (messagingSocket.socketManager.isConnected()) {
            messagingSocket.socketManager.disconnect()
        }
    }

    fun attachView(view: OrderDetailsView) {
        this.view = view
    }

    /**
     * Needs order to be set; both success and error end with hideLoading on the view.
     */
    fun cancelOrder(cancelReason: CancelReason) {
        view?.showCancelProgress()
        val subscription = cancelOrderUseCase.execute(CancelOrderUseCase.Request(order.orderId, cancelReason.reasonId)).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe({ v -> onCancelSucceeded(v) }, { throwable -> onCancelError(throwable) })
        subscriptions.add(subscription)
    }

    private fun onCancelSucceeded(v: Void?) {
        view?.hideLoading()
        view?.showCancelSuccess()
    }

    private fun onCancelError(throwable: Throwable) {
        view?.hideLoading()
        if (throwable is TimeoutConnectionException) {
            view?.showTimeoutMessage()
        } else if (throwable is ClientConnectionException) {
            view?.showErrorResource(R.string.error_no_internet)
        } else if (throwable is ApiException) {
            val message = throwable.getApiErrorResponse().message
            view?.showErrorMessage(message)
        } else {
            view?.showErrorMessage(throwable.message ?: "")
        }
    }

    /**
     * Runs for the first render and again on every successful poll, so each step here must
     * tolerate repeats.
     */
    private fun showOrder(order: Order) {
        view?.showOrderInfo(order)
        view?.showStatus(order.getStatus())
        view?.showOrderItems(order.orderItems)
        val estimatedReadyAt = order.estimatedReadyAt
        // An empty estimated time is skipped, so the view keeps whatever it showed before.
        if (estimatedReadyAt != null && !TextUtils.isEmpty(estimatedReadyAt)) {
            view?.showEstimatedReadyTime(TimeUtil.getDateTimeName(estimatedReadyAt))
        }
        if (order.userNote != null) {
            view?.showUserNote(order.userNote!!)
        } else {
            view?.hideUserNote()
        }
        // Statuses in which the chat with the driver is no longer available
        val statuses = listOf(Order.Status.COMPLETED, Order.Status.CANCELED_BY_CLIENT, Order.Status.CANCELED_BY_RESTAURANT, Order.Status.CANCELED_BY_SUPERVISOR)
        // For example, a PICKED order with a channelId shows the chat, while a COMPLETED one hides
        // it even with a channelId.
        if (order.channelId != null && !statuses.contains(order.getStatus())) {
            view?.showChat()
            // Without this guard, every 8-second poll would reload unread messages and add another
            // socket listener.
            if (socketSubscription == null) {
                loadUnreadMessages()
                socketSubscription = messagingSocket.onNewMessage()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({ message -> onNewMessage(message) }, { onNewMessageError(it) })
                // Connects only when needed, so a socket that is already open is reused.
                if (!messagingSocket.socketManager.isConnected()) {
                    messagingSocket.socketManager.connect()
                }
            }
        } else {
            view?.hideChat()
        }
    }

    /**
     * Two socket messages after a reset show the second message with a count of 2.
     */
    private fun onNewMessage(message: ChatMessage) {
        unreadMessagesCount++
        view?.showLastMessage(message, unreadMessagesCount)
    }

    private fun onNewMessageError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun loadUnreadMessages() {
        // channelId is non-null here because showOrder calls this only inside its channelId !=
        // null branch.
        val body = LoadMessagesUseCase.GetMessagesRequest(order.channelId!!)
        val subscription = getUnreadMessagesUseCase.execute(body)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ messages -> onUnreadMessagesLoaded(messages) }, { throwable -> onUnreadMessagesError(throwable) }, {
                    onUnreadMessagesComplete()
                })
        subscriptions.add(subscription)
    }

    private fun onUnreadMessagesLoaded(messages: List<ChatMessage>) {
        // Shows the first message of the list with the list size; an empty list gives (null, 0).
        view?.showLastMessage(messages.firstOrNull(), messages.size)
    }

    private fun onUnreadMessagesError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun onUnreadMessagesComplete() {
    }

    fun loadCancelReasons() {
        view?.showCancelReasonsProgress()
        // Failures are logged when they have a message and then mapped to the same view messages
        // as the order errors.
        val subscription = getCancelReasonsUseCase.execute(GetCancelReasonsUseCase.Request()).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(object : Subscriber<List<CancelReason>>() {
            public override fun onCompleted() {
            }

            public override fun onError(throwable: Throwable) {
                view?.hideCancelReasonsProgress()
                if (!TextUtils.isEmpty(throwable.message)) {
                    Log.e(TAG, throwable.message!!)
                }
                if (throwable is TimeoutConnectionException) {
                    view!!.showTimeoutMessage()
                } else if (throwable is ClientConnectionException) {
                    view!!.showErrorResource(R.string.error_no_internet)
                } else if (throwable is ApiException) {
                    val apiErrorResponse = throwable.getApiErrorResponse()
                    apiErrorResponse.httpCode
                    view!!.showErrorMessage(apiErrorResponse.message)
                } else {
                    view!!.showErrorMessage(throwable.message ?: "")
                }
            }

            public override fun onNext(cancelReasons: List<CancelReason>) {
                view?.hideCancelReasonsProgress()
                view?.showCancelReasons(cancelReasons)
            }

        })
        subscriptions.add(subscription)
    }

    /**
     * Polls only for REVIEWING, PENDING, ACCEPTED_BY_RESTAURANT, READY_BY_RESTAURANT and PICKED.
     * Later refreshes go through onOrderFetched rather than here, so a poll never starts another
     * timer.
     */
    fun updateOrder(order: Order) {
        this.order = order
        showOrder(order)
        // Only orders that are still in progress need to be refreshed
        if (order.getStatus() === Order.Status.REVIEWING || order.getStatus() === Order.Status.PENDING || order.getStatus() === Order.Status.ACCEPTED_BY_RESTAURANT || order.getStatus() === Order.Status.READY_BY_RESTAURANT || order.getStatus() === Order.Status.PICKED) {
            startPolling()
        }
    }

    private fun refreshOrder() {
        // Declared before assignment so the error and completion lambdas can remove this finished
        // request from the composite instead of leaving it there.
        lateinit var subscription: rx.Subscription
        subscription = getOrderByIdUseCase.execute(GetOrderByIdUseCase.Request(order.orderId))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ newOrder -> onOrderFetched(newOrder) }, { throwable ->
                    subscriptions.remove(subscription)
                    onOrderFetchError(throwable)
                }, { subscriptions.remove(subscription) })
        subscriptions.add(subscription)
    }
}
