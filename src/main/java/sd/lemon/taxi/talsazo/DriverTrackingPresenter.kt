/*
 * Drives a ride-tracking screen for one order and forwards every result to the attached
 * DriverView. bindOrder stores the order's ids and coordinates, then starts a repeating
 * order-status poll. When a driver id exists it also loads driver details and polls the driver's
 * location. When a channel id exists it loads unread messages and listens for live socket
 * messages. Responses are handled on the Android main thread; final statuses clear
 * session.lastOrder and post an event on the default EventBus, and onDestroy detaches the view,
 * stops all subscriptions and disconnects the socket.
 */
package sd.lemon.taxi.talsazo

import android.text.TextUtils
import events.CompletedOrderState
import events.OrderCanceledEvent
import events.OrderNotShowEvent
import events.OrderPendingEvent
import events.OrderTimedOutEvent
import com.google.android.gms.maps.model.LatLng
import chat.LoadMessagesUseCase
import chat2.ChatMessage
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.config2.Session
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import app.lemon.R
import sd.lemon.app.di.socket.MessagingSocket
import sd.lemon.domain.driver.DriverDetails
import sd.lemon.domain.driver.DriverLocation
import sd.lemon.domain.driver.GetDriverDetailsUseCase
import sd.lemon.domain.driver.GetDriverLocationUseCase
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.order.GetOrderByIdUseCase
import sd.lemon.domain.order.Order
import analytics.DateParser

/**
 * The use cases return RxJava 1 observables, while the messaging socket's stream is RxJava 2, so
 * the two kinds of subscription are held in separate containers below.
 */
class DriverTrackingPresenter(
    private val getDriverLocationUseCase: GetDriverLocationUseCase,
    private val getDriverDetailsUseCase: GetDriverDetailsUseCase,
    private val getOrderByIdUseCase: GetOrderByIdUseCase,
    private val getUnreadMessagesUseCase: LoadMessagesUseCase,
    private val messagingSocket: MessagingSocket,
    private val session: Session
) {
    /**
     * Every view call goes through ?., so anything that happens before attachView or after
     * onDestroy is dropped without an error.
     */
    private var view: DriverView? = null

    /**
     * A null driverId means bindOrder skips the driver details load and the location polling.
     */
    private var driverId: String? = null
    private var pickupLatitude: Double = 0.0
    private var pickupLongitude: Double = 0.0
    /**
     * The dropoff point becomes the camera target only when both coordinates are non-null.
     */
    private var dropoffLatitude: Double? = null
    private var dropoffLongitude: Double? = null
    /**
     * This must be set by bindOrder before the first order poll tick, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderId: String
    private var channelId: String? = null
    private var routeRef: String? = null
    /**
     * This is set only by bindOrder and polling never updates it, so onDriverLocationLoaded works
     * from the status the screen was bound with.
     */
    private lateinit var status: Order.Status
    /**
     * Once created, this stays non-null even after it is unsubscribed, so startCancelTimer never
     * starts a second timer.
     */
    private var timerSubscription: Subscription? = null
    private var driverDetails: DriverDetails? = null
    /**
     * Counts socket messages since the last resetMessages. The unread-message load shows its list
     * size instead and leaves this counter untouched.
     */
    private var messageCount = 0

    private val subscriptions = rx.subscriptions.CompositeSubscription()
    private val messageSubscriptions = io.reactivex.disposables.CompositeDisposable()
    /**
     * Setting a new request on a SerialSubscription unsubscribes the one it held, so at most one
     * order request and one location request are live at a time.
     */
    private val orderRequestSubscription = rx.subscriptions.SerialSubscription()
    private val locationRequestSubscription = rx.subscriptions.SerialSubscription()

    private fun loadUnreadMessages() {
        // The !! holds because this is only called from bindOrder, inside its channelId != null
        // branch.
        val requestValues = LoadMessagesUseCase.GetMessagesRequest(channelId!!)

        val subscription = getUnreadMessagesUseCase.execute(requestValues)
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ this
                .onUnreadMessagesLoaded(it) }, {
                    this.onUnreadMessagesError(it)
            }) { this.onUnreadMessagesComplete() }
        subscriptions.add(subscription)
    }

    private fun onUnreadMessagesLoaded(messages: List<ChatMessage>) {
        // An empty list gives a null message and a count of 0.
        val message = messages.firstOrNull()
        view?.showStatusChange(message, messages.size)
    }

    private fun onUnreadMessagesError(exception: Throwable) {
        exception.printStackTrace()
    }

    private fun onUnreadMessagesComplete() {

    }

    private fun onNewMessage(message: ChatMessage) {
        messageCount++
        view?.showStatusChange(message, messageCount)
    }

    private fun onNewMessageError(exception: Throwable) {
        exception.printStackTrace()
    }

    /**
     * Neither handler below hides this loading state. hideLoading runs only from the PICKED and
     * COMPLETED paths, the cancel-timer paths, and bindOrder.
     */
    private fun loadDriverDetails() {
        view?.showLoading()
        val request = GetDriverDetailsUseCase.Request(driverId!!)

        val subscription = getDriverDetailsUseCase.execute(request)
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ this
                .onDriverDetailsLoaded(it) }, {
                    this.onDriverDetailsError(it)
            }) { this.onDriverDetailsComplete() }
        subscriptions.add(subscription)
    }

    private fun onDriverDetailsLoaded(details: DriverDetails) {
        view?.clearMarkers()
        // Kept for callDriver and resetMessages, which do nothing useful with the driver until
        // this has arrived.
        driverDetails = details
        view?.showDriverInfo(details)
    }

    private fun onDriverDetailsError(exception: Throwable) {
        view?.clearMarkers()
        // Timeouts and missing connectivity get their own views and return early. ApiException
        // shows the server's message, and anything else shows its own message, which may be null.
        when (exception) {
            is TimeoutConnectionException -> {
                view?.showTimeoutMessage()
                return
            }
            is ClientConnectionException -> {
                view?.showTitle(R.string.error_no_internet)
                return
            }

            is ApiException -> {
                val code = exception.apiErrorResponse.httpCode
                val errorMessage = exception.apiErrorResponse.message

                view?.showErrorMessage(errorMessage)
            }
            else -> {
                view?.showErrorMessage(exception.message)
            }
        }
    }

    private fun onDriverDetailsComplete() {
    }

    private fun startOrderPolling() {
        // The first tick comes after 1 second and then every 4 seconds. onBackpressureDrop
        // discards ticks the main thread has not yet taken.
        Observable.interval(1, 4, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .onBackpressureDrop()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    onOrderPollTick(it)
                }, { e -> onOrderPollError(e) }, { onOrderPollComplete() })
                .let {
                    subscriptions.add(it)
                }
    }

    private fun onOrderPollError(it: Throwable?) {
    }

    private fun onOrderPollComplete() {
    }

    private fun onOrderPollTick(it: Long?) {
        // A new request starts on each tick. If a request from the tick at 1 s is still running at
        // the 5 s tick, setting the new one cancels the old one.
        val orderRequestValues = GetOrderByIdUseCase.Request(orderId)
        getOrderByIdUseCase.execute(orderRequestValues)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    onOrderLoaded(it)
                }, { this.onOrderError(it) }, { this.onOrderComplete() })
                .let { orderRequestSubscription.set(it) }
    }

    private fun onOrderLoaded(order: Order) {
        // The order is stored first so that the final-status branches below can clear it again.
        session.lastOrder = order

        // A missing channel id clears the route; otherwise the progress indicator is hidden.
        if (order.channelId == null) {
            view?.clearRoute()
        } else {
            view?.hideProgress()
        }

        // Non-final statuses only update the message, and final ones clear session.lastOrder and
        // post an event. Polling itself keeps running until onDestroy.
        when (order.status) {
            Order.Status.NOT_SHOW -> {
                session.lastOrder = null
                org.greenrobot.eventbus.EventBus.getDefault().post(OrderNotShowEvent(order))
            }
            Order.Status.PENDING -> org.greenrobot.eventbus.EventBus.getDefault().post(OrderPendingEvent())
            Order.Status.ACCEPTED -> view?.showMessageResource(R.string.captain_on_the_way_to_pickup)
            Order.Status.ARRIVED -> view?.showMessageResource(R.string.captain_waiting_you)
            Order.Status.PICKED -> {
                view?.hideLoading()
                view?.showMessageResource(R.string.captain_on_the_way_to_dropoff)
            }
            Order.Status.COMPLETED -> {
                view?.hideLoading()
                session.lastOrder = null
                org.greenrobot.eventbus.EventBus.getDefault()
                    .post(
                            CompletedOrderState(
                                    order.orderId,
                                    order.driverId,
                                    order.paidCash
                            )
                    )
            }
            Order.Status.TIMED_OUT -> {
                session.lastOrder = null
                org.greenrobot.eventbus.EventBus.getDefault().post(OrderTimedOutEvent(order))
            }
            // All six cancellation variants share one event.
            Order.Status.CANCELED, Order.Status.CANCELED_BY_DRIVER, Order.Status.CANCELED_BY_SUPPORT,
            Order.Status.CANCELED_BY_CLIENT_AFTER_ACCEPT, Order.Status.CANCELED_BY_SYSTEM,
            Order.Status.CANCELED_BY_CLIENT_BEFORE_ACCEPT -> {
                session.lastOrder = null
                org.greenrobot.eventbus.EventBus.getDefault().post(OrderCanceledEvent(order))
            }
            else -> {}
        }

    }

    private fun onOrderError(it: Throwable?) {
    }

    private fun onOrderComplete() {
    }

    private fun startDriverLocationPolling() {
        // The region's poll interval is read once when polling starts and is taken as seconds.
        Observable.interval(1, session.region.getLocationPollInterval().toLong(), TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .onBackpressureDrop()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    onLocationPollTick(it)
                }, { e -> onLocationPollError(e) }, { onLocationPollComplete() })
                .let {
                    subscriptions.add(it)
                }
    }

    private fun onLocationPollError(it: Throwable?) {
    }

    private fun onLocationPollTick(it: Long?) {
        // The !! holds because location polling starts only when driverId is non-null.
        val requestValues = GetDriverLocationUseCase.Request(driverId!!)
        getDriverLocationUseCase.execute(requestValues)
                .subscribeOn(Schedulers.io())
                .onBackpressureDrop()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    onDriverLocationLoaded(it)
                }, { this.onLocationError(it) }, { this.onLocationComplete() })
                .let { locationRequestSubscription.set(it) }
    }

    private fun onDriverLocationLoaded(it: DriverLocation) {
        // The camera target is pickup while ACCEPTED, otherwise dropoff if both coordinates are
        // known, otherwise pickup. For example, PICKED with a null dropoff targets pickup.
        val latLng =
                if (status == Order.Status.ACCEPTED) {
                    LatLng(pickupLatitude, pickupLongitude)
                } else if (dropoffLatitude != null && dropoffLongitude != null) {
                    LatLng(dropoffLatitude!!, dropoffLongitude!!)
                } else {
                    LatLng(pickupLatitude, pickupLongitude)
                }
        view?.moveCameraToLocation(it.latitude, it.longitude, latLng, it.bearing)
    }

    private fun onLocationError(it: Throwable?) {
    }

    private fun onLocationComplete() {
    }

    private fun onLocationPollComplete() {
    }

    fun onDestroy() {
        // The view is detached before the subscriptions are stopped, and the socket is
        // disconnected only if it reports being connected.
        view = null
        clearSubscriptions()
        messageSubscriptions.clear()
        if (messagingSocket.socketManager.isConnected()) {
            messagingSocket.socketManager.disconnect()
        }
    }

    private fun clearSubscriptions() {
        // Poll and load subscriptions share one holder, apart from the latest order and location
        // requests. The countdown timer is held separately and is stopped here too.
        subscriptions.clear()
        // timerSubscription is not reset to null here.
        timerSubscription?.unsubscribe()
        orderRequestSubscription.unsubscribe()
        locationRequestSubscription.unsubscribe()
    }

    private fun startCancelTimer(order: Order) {
        // No timer runs when region tracking is off or the order has no acceptance time, and
        // loading is hidden. A null cancel timeout returns without hiding loading.
        if (!session.region.isTrackingEnabled() || order.acceptedAt == null) {
            view?.hideLoading()
            return
        }
        val cancelTimeoutMinutes = session.region.getCancelTimeoutMinutes()?.toInt() ?: return

        if (timerSubscription == null) {
            timerSubscription = Observable.interval(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe({
                        onCancelTimerTick(order, cancelTimeoutMinutes, it)
                    }) { this.onTimerError(it) }
        }
    }

    private fun onTimerError(it: Throwable?) {
        it?.printStackTrace()
    }

    // Shows the time left (mm:ss) until the cancel window after acceptance closes
    private fun onCancelTimerTick(
        order: Order,
        cancelTimeoutMinutes: Int,
        it: Long?
    ) {
        val acceptedTimestamp: String = order.acceptedAt
        // The deadline is rebuilt from acceptedAt on every tick. Accepted at 10:00:00 with 5
        // minutes and now 10:03:20 gives timerLeft 100000 ms and seconds 100.
        val cancelTimeoutDate = DateParser.parse(acceptedTimestamp)
        cancelTimeoutDate.add(Calendar.MINUTE, cancelTimeoutMinutes)
        val currentDate = Calendar.getInstance()
        val timerLeft = cancelTimeoutDate.time
                .time - currentDate.time.time
        val seconds = TimeUnit.MILLISECONDS.toSeconds(timerLeft)

        "displayCancelButtonTimer: $seconds"

        val MS_PER_MINUTE: Long = 60 * 1000
        val MS_PER_HOUR = 60 * MS_PER_MINUTE
        val MS_PER_DAY = 24 * MS_PER_HOUR
        // Negative time is clamped to 0, so a passed deadline shows 00:00. The modulo by hour
        // wraps long windows: 65 minutes left shows 05:00.
        val remainder = maxOf(timerLeft, 0L) % MS_PER_DAY % MS_PER_HOUR
        // Continuing the example, a remainder of 100000 ms gives minutes 1 and secondss 40, which
        // is shown as "01:40".
        val minutes = remainder / MS_PER_MINUTE
        val secondss = remainder % MS_PER_MINUTE / 1000

        // toSeconds truncates, so 500 ms left already counts as 0. The timer stops and hides
        // loading, but this tick still shows its 00:00 frame.
        if (seconds <= 0) {
            view?.hideLoading()
            timerSubscription?.unsubscribe()
        }

        val time = String.format(Locale.US, "%02d:%02d", minutes, secondss)
        view?.showCancelTimer(time)
    }

    /**
     * Each call stores the fields and starts a new order poll, plus a location poll when a driver
     * exists. Calling it again adds more polls alongside the earlier ones.
     */
    fun bindOrder(
        driverId: String?,
        status: Order.Status,
        pickupLatitude: Double,
        pickupLongitude: Double,
        dropoffLatitude: Double?,
        dropoffLongitude: Double?,
        orderId: String,
        routeRef: String?,
        channelId: String?
    ) {
        this.driverId = driverId
        this.status = status
        this.pickupLatitude = pickupLatitude
        this.pickupLongitude = pickupLongitude
        this.dropoffLatitude = dropoffLatitude
        this.dropoffLongitude = dropoffLongitude
        this.orderId = orderId
        this.routeRef = routeRef
        this.channelId = channelId

        if (status == Order.Status.PICKED || status == Order.Status.COMPLETED) {
            view?.hideLoading()
        }

        when (status) {
            Order.Status.ACCEPTED -> {
                view?.showMessageResource(R.string.captain_on_the_way_to_pickup)
                // The timer uses session.lastOrder rather than these arguments and is skipped when
                // no last order is stored.
                session.lastOrder?.let { startCancelTimer(it) }
            }
            Order.Status.ARRIVED -> {
                view?.showMessageResource(R.string.captain_waiting_you)
                session.lastOrder?.let { startCancelTimer(it) }
            }
            Order.Status.PICKED -> {
                view?.showMessageResource(R.string.captain_on_the_way_to_dropoff)
            }
            else -> {}
        }
        startOrderPolling()

        if (driverId != null) {
            loadDriverDetails()
            startDriverLocationPolling()
        }

        // The unread history is loaded and the live-message stream is subscribed before the socket
        // is connected. The connect call runs only when the socket is not already connected.
        if (channelId != null) {
            view?.hideProgress()
            loadUnreadMessages()
            messageSubscriptions.add(messagingSocket.onNewMessage()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    onNewMessage(it)
                }) {
                    onNewMessageError(it)
                })

            if (!messagingSocket.socketManager.isConnected()) {
                messagingSocket.socketManager.connect()
            }
        } else {
            view?.clearRoute()
        }
    }

    fun callDriver(){
        // The snackbar appears only after the details have loaded and only if the mobile number is
        // non-empty.
        if (driverDetails != null
            && !TextUtils.isEmpty(driverDetails?.mobileNumber)) {
            view?.showSnackbar(driverDetails?.mobileNumber)
        }
    }

    fun hideChat() {
        view?.finishTracking()
    }

    fun resetMessages() {
        // The zero count is shown before the channel and driver details are handed to the view.
        messageCount = 0
        view?.showStatusChange(null, messageCount)
        view?.showDriverDetails(channelId, driverDetails)
    }

    fun showRoute() {
        // The last two arguments are always passed as null from here.
        view?.showTripSummary(pickupLatitude, pickupLongitude,
                dropoffLatitude, dropoffLongitude,
                null, null)
        view?.showTaxiNumber(routeRef)
    }

    fun showOrderDetails() {
        view?.showPlate(this.orderId)
    }

    fun showOrderInfo() {
        view?.showInfoMessage(this.orderId)
    }

    fun showOrderSupport() {
        view?.showStatus(this.orderId)
    }

    fun attachView(view: DriverView?) {
        this.view = view
    }

    companion object
}
