/*
 * Drives the order-tracking screen for the session's last order. start2 records the pickup point,
 * renders the stored order at once and starts polling. On each polling tick the order is fetched
 * by id on an IO thread and handed back on the main thread to showOrder. showOrder updates the
 * view and stores the order in the session. It then either posts an EventBus state event or, for
 * lemon-share waiting states, restarts a countdown to the server's end time. The view may be
 * absent at any moment, and stop cancels polling, pending fetches and the countdown.
 */
package app.order.tracking

import android.os.CountDownTimer
import android.text.TextUtils

import analytics.DateParser

import app.config2.Session

import rx.subscriptions.CompositeSubscription

import events.AcceptedOrderState
import events.ArrivedOrderState
import events.CompletedOrderState
import events.MatchingTimeoutState
import events.OrderCanceledEvent
import events.OrderPickedEvent
import events.OrderTimedOutEvent
import events.PendingOrderState

import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.order.GetOrderByIdUseCase
import sd.lemon.domain.order.Order

import schedulers.SchedulerProvider

class OrderTrackingPresenter(
        private val getOrderByIdUseCase: GetOrderByIdUseCase,
        private val session: Session) {

    /**
     * Null between detachView and attachView; every view call uses ?., so view updates are skipped
     * then while session updates and events still happen.
     */
    private var view: OrderTrackingView? = null

    /**
     * Holds in-flight fetches; each one removes itself on error or completion, so the set only
     * tracks requests still running.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * The polling interval subscription, kept apart from the per-fetch subscriptions.
     */
    private var matchingTimerSubscription: Subscription? = null

    /**
     * Set by start2 and read by showRoute; both stay null until start2 runs.
     */
    private var pickupLatitude: Double? = null
    private var pickupLongitude: Double? = null

    private var countDownTimer: CountDownTimer? = null

    /**
     * End time of the running countdown, compared with each fetched order so the timer restarts
     * only when the server sends a different end time.
     */
    private var timerEndAt: String? = null

    fun attachView(view: OrderTrackingView) {
        this.view = view
    }

    fun detachView() {
        this.view = null
    }

    /**
     * showOrder runs first with the session's order so the screen fills before polling, whose
     * first tick comes one second later.
     */
    fun start2(pickupLatitude: Double, pickupLongitude: Double) {
        this.pickupLatitude = pickupLatitude
        this.pickupLongitude = pickupLongitude

        showOrder(session.lastOrder)
        startPolling()
    }

    /**
     * Clearing timerEndAt makes the next waiting status start a fresh countdown even if its end
     * time is unchanged.
     */
    fun stop() {
        clearSubscriptions()
        unsubscribeTimer()
        countDownTimer?.cancel()
        timerEndAt = null
    }

    /**
     * Keys the link by the current session order id, which shareOrder later looks up.
     */
    fun storeShareLink(link: String) {
        val orderId = session.lastOrder.orderId
        DynamicLinkCache.saveDynamicLink(orderId, link)
    }

    /**
     * Both zooms use level 14; the route is drawn only when the order carries a routeRef.
     */
    fun showRoute() {
        view?.zoomToPickup(14f, pickupLatitude, pickupLongitude)

        val lastOrder = session.lastOrder
        if (lastOrder != null) {
            view?.zoomToDropoff(14f, lastOrder.dropoffLatitude, lastOrder.dropoffLongitude)

            if (lastOrder.routeRef != null) {
                view?.drawRoute(lastOrder.routeRef)
            }
        }
    }

    fun shareOrder() {
        val orderId = session.lastOrder.orderId
        // Null when no link was stored for this order id; the view receives it as is.
        val dynamicLink = DynamicLinkCache.getDynamicLink(orderId)
        view?.openShare(dynamicLink, session.lastOrder)
    }

    fun onOrderTimerDone() {
        view?.showSupportOptions()
    }

    /**
     * Reads the order id at call time, so it follows whatever order the session holds after the
     * last showOrder.
     */
    private fun fetchOrder() {
        val orderId = session.lastOrder.orderId
        // lateinit lets the callbacks refer to the subscription they belong to, so each can remove
        // itself from subscriptions.
        lateinit var subscription: Subscription
        subscription = getOrderByIdUseCase.execute(GetOrderByIdUseCase.Request(orderId))
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ order -> onOrderLoaded(order) }, { e ->
                    subscriptions.remove(subscription)
                    onOrderError(e)
                }, { subscriptions.remove(subscription) })

        subscriptions.add(subscription)
    }

    private fun unsubscribeTimer() {
        // Checking isUnsubscribed lets stop run more than once without unsubscribing twice.
        if (matchingTimerSubscription != null && !matchingTimerSubscription!!.isUnsubscribed) {
            matchingTimerSubscription!!.unsubscribe()
            matchingTimerSubscription = null
        }
    }

    private fun clearSubscriptions() {
        subscriptions.clear()
    }

    /**
     * Applies one order in a fixed order. Messages, joined users and referral state go to the
     * view, then the order is saved to the session before the status branch. This lets terminal
     * statuses clear the saved order again.
     */
    private fun showOrder(order: Order) {
        if (order.offerMessage.isNullOrEmpty()) {
            view?.hideOfferMessage()
        } else {
            view?.showOfferMessage(order.offerMessage)
        }

        if (order.lemonShareCommunityMessage == null) {
            view?.hideShareMessage()
        } else {
            view?.showShareMessage(order.lemonShareCommunityMessage.title, order.lemonShareCommunityMessage.body, order.lemonShareCommunityMessage.imageUrl)
        }

        if (order.joinedUsers != null && !order.joinedUsers.isEmpty()) {
            view?.showJoinedUsers(order.joinedUsers)
        }

        view?.setReferralEnabled(order.referralOrderId == null)

        session.lastOrder = order

        // Canceled, completed, matching-timeout and timed-out statuses null the session order
        // after posting their event's data, so the session no longer treats that order as current.
        when (order.status) {
            Order.Status.ACCEPTED -> EventBus.getDefault().post(AcceptedOrderState())
            Order.Status.CANCELED,
            Order.Status.CANCELED_BY_SUPPORT,
            Order.Status.CANCELED_BY_CLIENT_BEFORE_ACCEPT,
            Order.Status.CANCELED_BY_CLIENT_AFTER_ACCEPT,
            Order.Status.CANCELED_BY_SYSTEM,
            Order.Status.CANCELED_BY_DRIVER -> {
                session.lastOrder = null
                EventBus.getDefault().post(OrderCanceledEvent(order))
            }
            Order.Status.ARRIVED -> EventBus.getDefault().post(ArrivedOrderState())
            Order.Status.PICKED -> EventBus.getDefault().post(OrderPickedEvent())
            Order.Status.PENDING -> EventBus.getDefault().post(PendingOrderState())
            Order.Status.COMPLETED -> {
                session.lastOrder = null
                EventBus.getDefault().post(CompletedOrderState(order.orderId, order.driverId, order.paidCash))
            }
            Order.Status.MATCHING_TIMEOUT -> {
                session.lastOrder = null
                EventBus.getDefault().post(MatchingTimeoutState(order))
            }
            Order.Status.TIMED_OUT -> {
                session.lastOrder = null
                EventBus.getDefault().post(OrderTimedOutEvent(order))
            }
            Order.Status.PENDING_TRIP_CREATE -> {
                view?.showStatusText(R.string.waiting_for_other_passenger)

                // Polls returning the same end time leave the running timer alone; a new end time
                // cancels it and counts down the remaining time.
                if (timerEndAt != order.lemonShareTripCreateEndAt) {
                    timerEndAt = order.lemonShareTripCreateEndAt
                    startCountdown()
                }
            }
            Order.Status.PENDING_MATCHING -> {
                view?.showStatusText(R.string.finding_for_other_clients)

                if (timerEndAt != order.lemonShareMatchingTimerEndAt) {
                    timerEndAt = order.lemonShareMatchingTimerEndAt
                    startCountdown()
                }
            }
            else -> {
            }
        }
    }

    private fun onOrderLoaded(order: Order) {
        showOrder(order)
    }

    private fun onOrderError(e: Throwable?) {
        if (e != null && !TextUtils.isEmpty(e.message)) {
            e.message
        }

        // Timeouts and missing connection get fixed messages, API errors show the server's
        // message, and anything else shows its own message, which may be null.
        when (e) {
            is TimeoutConnectionException -> view?.showTimeoutMessage()
            is ClientConnectionException -> view?.showErrorMessageRes(R.string.error_no_internet)
            is ApiException -> view?.showErrorMessage(e.apiErrorResponse.message)
            else -> view?.showErrorMessage(e?.message)
        }
    }

    private fun startPolling() {
        // The first tick comes after one second, then one every session.region.pollingInterval
        // seconds. onBackpressureDrop discards ticks the main thread has not yet taken, so ticks
        // do not pile up.
        matchingTimerSubscription = Observable
                .interval(1, session.region.pollingInterval, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .onBackpressureDrop()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe({ onPollTick(it) }, { e -> onPollError(e) })
    }

    /**
     * Ignores the tick count; each tick starts its own fetch even if an earlier one is still
     * pending.
     */
    private fun onPollTick(along: Long?) {
        fetchOrder()
    }

    private fun onPollError(e: Throwable?) {
    }

    /**
     * Remaining time is the end time parsed by DateParser minus the device's current time, so an
     * end 90 s ahead gives 90000 ms. Any earlier timer is cancelled before the new one starts.
     */
    private fun startCountdown() {
        if (timerEndAt == null) {
            return
        }

        val end = DateParser.parse(timerEndAt!!)
        val millis = end?.time?.time?.minus(Calendar.getInstance().time.time)

        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }

        countDownTimer = OrderCountdownTimer(millis!!, this)
        countDownTimer?.start()
    }

    /**
     * Ticks every 1000 ms and reaches the view through the presenter, so ticks after detachView
     * update nothing.
     */
    private class OrderCountdownTimer(millis: Long, private val presenter: OrderTrackingPresenter) : CountDownTimer(millis, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Keeps only minutes and seconds: the remainder by a day and then by an hour drops
            // hours, so 3725000 ms (1 h 2 min 5 s) shows 02:05.
            val msPerHour: Long = 60 * 60 * 1000
            val timeInMilli = millisUntilFinished % (24 * msPerHour) % msPerHour

            val minutes = timeInMilli / (60 * 1000)
            val seconds = timeInMilli % (60 * 1000) / 1000

            val view = presenter.view
            view?.showCountdown(String.format(Locale.US, "%02d:%02d", minutes, seconds))
        }

        override fun onFinish() {
            presenter.view?.onCountdownFinished()
        }

    }

}
