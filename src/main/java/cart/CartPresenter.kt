/*
 * Drives a cart screen through a CartView. It reads items, the restaurant and the location from
 * CartManager, sends the cart to CheckOrderUseCase for server-side prices, and submits it through
 * CreateOrderUseCase. The expected call order is attachView and then initialize, since initialize
 * sets the lateinit deviceId and appVersion that every request reads and makes the first render.
 * Each cart change, payment change or promo code re-runs an order check, and its response
 * overwrites the price fields and orderCheckId, which renderCart and the next request then read.
 * detachView drops the view and clears the collected subscriptions.
 */
package cart

import java.math.BigDecimal
import java.util.ArrayList
import app.rx2.SubscriptionBag
import app.config2.Session
import rx.schedulers.Schedulers
import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException
import sd.lemon.food.domain.order.CheckOrderUseCase
import sd.lemon.food.domain.order.CreateOrderUseCase
import sd.lemon.food.domain.order.Order
import sd.lemon.food.domain.order.OrderCartItem
import sd.lemon.food.domain.order.OrderOptionValues
import sd.lemon.food.domain.order.OrderRequest
import sd.lemon.food.domain.order.TopupMethods
import sd.lemon.food.domain.promocode.CheckPromoCodeUseCase
import sd.lemon.food.domain.restaurant.model.Restaurant
import schedulers.SchedulerProvider

/**
 * session supplies the user's mobile number in initialize, while the static Session.getLatLng
 * supplies a fallback delivery location.
 */
class CartPresenter(
    private val createOrderUseCase: CreateOrderUseCase,
    private val checkOrderUseCase: CheckOrderUseCase,
    private val checkPromoCodeUseCase: CheckPromoCodeUseCase,
    private val cartManager: CartManager,
    private val session: Session
) {

    private val tag = "CartFragmentPresenter"

    private var view: CartView? = null

    private lateinit var deviceId: String
    private lateinit var appVersion: String

    /**
     * Id from the latest successful check, sent back in every request. checkOrder sets it to null
     * on failure, so the next request carries no check id.
     */
    private var orderCheckId: String? = null

    /**
     * Collects the check, promo and submit subscriptions so detachView can clear them together.
     */
    private val disposables = SubscriptionBag()

    /**
     * Mobile number sent with orders. It starts as the session user's number in initialize and
     * setCallNumber can replace it.
     */
    private var callNumber: String? = null

    /**
     * Payment split from the last check response; paidBalance and paidPromo fall back to zero when
     * the server omits them.
     */
    private var paidCash = BigDecimal(0)
    private var paidPromo = BigDecimal(0)
    private var paidBalance = BigDecimal(0)

    /**
     * Codes sent as deliveryOption in OrderRequest, 1 for now and 2 for later. The option stays on
     * now until a select method runs.
     */
    private var deliveryOptionNow = 1
    private var deliveryOptionLater = 2
    private var deliveryOption = deliveryOptionNow

    /**
     * Undiscounted prices, copied from each check response into CartTotal and CartDetails.
     */
    private var orderPrice = BigDecimal(0)
    private var totalPrice = BigDecimal(0)
    private var deliveryPrice = BigDecimal(0)

    /**
     * Discounted prices. A null field in a response becomes zero rather than falling back to the
     * undiscounted price.
     */
    private var orderPriceAfterDiscount = BigDecimal(0)
    private var deliveryPriceAfterDiscount = BigDecimal(0)
    private var totalPriceAfterDiscount = BigDecimal(0)

    /**
     * Balance reported by the last check and offered in showPaymentOptions.
     */
    private var userBalance = BigDecimal(0)

    private var promoCode: String? = null

    private var paymentMethod = Order.PaymentMethod.CASH
    /**
     * All five top-up flags start enabled until a check response replaces them.
     */
    private var topupMethods = TopupMethods(true, true, true, true, true)

    private var restaurantNote: String? = null

    /**
     * Builds the list in a fixed order: a CartTotal header, then the cart entities, then
     * CartDetails. It uses the prices from the last check, so the totals lag until the check that
     * follows it returns.
     */
    private fun renderCart() {

        val items = ArrayList<CartEntity>()
        val orderItems = cartManager.getItems()

        // Keeps only entities whose item has no itemId, which are the ones buildOrderRequest sends
        // by name.
        val cartItems = orderItems.filterTo(ArrayList()) {
            it.item.itemId == null
        }

        // True when every entity has an itemId. For example, items with ids 5 and 7 give an empty
        // filter and true, while one name-only item gives false.
        val hasOldItems = cartItems.isEmpty()

        val cartTotal = CartTotal(totalPrice, hasOldItems)
        val cartDetails = CartDetails(
                orderPrice,
                hasOldItems,
                deliveryPrice,
                paidPromo,
                paidBalance,
                paidCash,
                promoCode,
                orderPriceAfterDiscount,
                deliveryPriceAfterDiscount,
                totalPriceAfterDiscount
        )

        // With no entities the list stays empty, so no header or details row appears.
        if (orderItems.isNotEmpty()) {
            items.add(cartTotal)
            items.addAll(orderItems)
            items.add(cartDetails)
        }

        // The view still receives the empty list and the discounted total after showEmptyState.
        if (items.size == 0)
            view?.showEmptyState()
        view?.showCartItems(items)
        view?.showTotal(totalPriceAfterDiscount)

    }

    /**
     * Picks a default delivery option from the restaurant's flags, where a null flag counts as
     * allowed. Now is chosen whenever it is allowed, and later only when now is off. With no
     * restaurant, or with both flags false, nothing is selected and deliveryOption keeps its
     * value.
     */
    private fun applyDeliveryOptions() {

        var now = true
        var later = true

        val restaurant: Restaurant? = cartManager.getRestaurant()
        if (restaurant != null) {
            now = restaurant.deliveryOptionNow ?: true
            later = restaurant.deliveryOptionLater ?: true
        }

        if (cartManager.getRestaurant() != null) {
            if (now) {
                selectDeliveryNow()
            } else if (!now && later) {
                selectDeliveryLater()
            }
        }

    }

    /**
     * Prices the current cart on the server. Submit stays disabled from here until a success or a
     * 400 response, so other failures leave it disabled. Without a location it returns before
     * touching the view.
     */
    private fun checkOrder() {

        if (!cartManager.hasLocation()) return

        view?.clearErrors()
        view?.disableSubmit()

        view?.showProgress()

        // The use case runs on the io scheduler and its callbacks arrive on the
        // SchedulerProvider.mainThread scheduler.
        val orderCheckSubs = checkOrderUseCase.execute(buildOrderRequest())
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ response ->

                    orderCheckId = response.orderCheckId

                    view?.hideProgress()
                    view?.enableSubmit()

                    // Every check replaces all price fields, and renderCart below draws them.
                    deliveryPrice = response.deliveryPrice
                    orderPrice = response.orderPrice
                    totalPrice = response.totalPrice
                    paidCash = response.paidCash
                    paidBalance = (response.paidBalance ?: BigDecimal.ZERO)
                    paidPromo = (response.paidPromo ?: BigDecimal.ZERO)
                    deliveryPriceAfterDiscount = (response.deliveryPriceAfterDiscount ?: BigDecimal.ZERO)
                    orderPriceAfterDiscount = (response.orderPriceAfterDiscount ?: BigDecimal.ZERO)
                    totalPriceAfterDiscount = (response.totalPriceAfterDiscount ?: BigDecimal.ZERO)

                    userBalance = (response.userBalance ?: BigDecimal.ZERO)

                    topupMethods = response.topupMethods

                    renderCart()

                }, { error ->
                    view?.hideProgress()
                    // Errors matching no branch only hide the progress and clear orderCheckId.
                    when (error) {
                        is ApiException -> {
                            when {
                                // A 400 shows the server message as an order error and re-enables
                                // submit; any other code shows the generic error.
                                error.apiErrorResponse.httpCode == 400 -> {
                                    view?.showOrderError(error.apiErrorResponse.message)
                                    view?.enableSubmit()
                                }

                                else -> {
                                    view?.showUnknownError()
                                }
                            }
                        }
                        is TimeoutConnectionException -> {
                            view?.showTimeoutMessage()
                            view?.showUnknownError()
                        }
                        is ClientConnectionException -> {
                            view?.showErrorResource(R.string.error_no_internet)
                            view?.showUnknownError()
                        }
                    }
                    // Any failed check discards the previous id, so a later request does not reuse
                    // it.
                    orderCheckId = null
                })

        disposables.add(orderCheckSubs)

    }

    /**
     * Snapshots the current state into a request. It reads the lateinit deviceId and appVersion,
     * so calling it before initialize throws.
     */
    private fun buildOrderRequest(): OrderRequest {

        val cartItems = ArrayList<OrderCartItem>()

        // optionValues maps each option to its chosen values. Each entry becomes one
        // OrderOptionValues holding the option id and the list of value ids.
        cartManager.getItems().forEach { entity ->

            val options = entity.optionValues.map { optionQty ->

                OrderOptionValues(
                        optionQty.key.optionId,
                        optionQty.value.map { valueQty ->
                            valueQty.valueId
                        })
            }

            // Items with an itemId are sent by id with a null name; items without one are sent by
            // name only.
            cartItems.add(
                    OrderCartItem(
                            entity.item.itemId,
                            entity.count,
                            when (entity.item.itemId) {
                                null -> entity.item.name
                                else -> null
                            },
                            options
                    )
            )
        }

        // Copied into locals so the request reflects the fields as they are at this moment.
        val orderCheckId = orderCheckId

        // Throws NullPointerException when no location is set. submitOrder and checkOrder check
        // hasLocation first.
        val latitude = cartManager.location?.latitude!!
        val longitude = cartManager.location?.longitude!!
        val restaurantId = cartManager.getRestaurantId()
        val deliveryOption = deliveryOption
        val mobileNumber = callNumber
        val deviceId = deviceId
        val notes = restaurantNote
        val paymentId = paymentMethod.id

        return OrderRequest(
                orderCheckId,
                latitude,
                longitude,
                restaurantId,
                promoCode,
                cartItems,
                appVersion,
                deviceId,
                "android",
                deliveryOption,
                mobileNumber,
                notes,
                paymentId
        )
    }

    fun onPaymentOptionsClick() {
        view?.showPaymentMethods()
    }

    /**
     * Changes only the code sent with the next request; no check is re-run.
     */
    fun selectDeliveryLater() {
        deliveryOption = deliveryOptionLater
        view?.showDeliveryOption(R.string.delivery_option_later, false)
    }

    fun selectDeliveryNow() {
        deliveryOption = deliveryOptionNow
        view?.showDeliveryOption(R.string.delivery_option_now, true)
    }


    /**
     * A new payment method re-prices the cart through checkOrder.
     */
    fun setPaymentMethod(paymentMethod: Order.PaymentMethod) {
        this.paymentMethod = paymentMethod
        view?.setPaymentMethod(paymentMethod)
        checkOrder()
    }


    /**
     * Only stored; it goes out as notes with the next check or submit.
     */
    fun setRestaurantNote(restaurantNote: String?) {
        this.restaurantNote = restaurantNote
    }


    /**
     * Sends the order with the id from the last check, and does nothing when the cart is empty or
     * has no location. On success the cart is cleared before the success screen and closeCart.
     */
    fun submitOrder() {
        if (cartManager.isEmpty()) return
        if (!cartManager.hasLocation()) return

        view?.showOrderLoading()

        val request = buildOrderRequest()

        // The view receives exactly the items being sent, before the call starts.
        view?.showOrderItems(request.items)


        val orderRequestSubs = createOrderUseCase.execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ order ->

                    cartManager.clear()

                    view?.hideOrderLoading()
                    view?.showOrderSuccess(order)
                    view?.closeCart()


                }, { error ->
                    view?.hideOrderLoading()

                    // ApiException shows the server message for every HTTP code; anything
                    // unmatched shows the exception's own message.
                    when (error) {
                        is TimeoutConnectionException -> {
                            view?.showTimeoutMessage()
                        }
                        is ClientConnectionException -> {
                            view?.showErrorResource(R.string.error_no_internet)
                        }
                        is ApiException -> {
                            when (error.apiErrorResponse.httpCode) {
                                else -> {
                                    view?.showErrorMessage(error.apiErrorResponse.message)
                                }
                            }
                        }
                        is UnauthorizeException -> {
                            view?.showLoginScreen()
                        }
                        else -> {
                            view?.showErrorMessage(error.message)
                        }
                    }
                }, {

                })
        disposables.add(orderRequestSubs)
    }

    /**
     * With view set to null, every view?. call becomes a no-op, so callbacks that still arrive
     * touch no screen.
     */
    fun detachView() {
        view = null
        disposables.clear()
    }


    fun attachView(view: CartView) {
        this.view = view
    }


    /**
     * When the cart has no location, it is filled from Session.getLatLng if that is present. With
     * neither, checkOrder and submitOrder return early.
     */
    fun initialize(deviceId: String, appVersion: String) {
        this.deviceId = deviceId
        this.appVersion = appVersion

        if (!cartManager.hasLocation() && Session.getLatLng() != null)
            cartManager.location = (
                    DeliveryLocation(
                            Session.getLatLng().latitude,
                            Session.getLatLng().longitude))

        // An empty cart shows the empty screen and skips the check. Otherwise the cart is drawn
        // with the current prices and then re-checked.
        if (cartManager.isEmpty()) {
            view?.showEmptyCartScreen()
        } else {
            renderCart()
            checkOrder()
        }

        // Runs after checkOrder has already built its request, so that first check carries the
        // default now option rather than the restaurant's choice.
        applyDeliveryOptions()

        callNumber = session.user.mobileNumber

        // A null number is shown as an empty string.
        view?.showCallNumber(callNumber ?: "")
    }

    fun setCallNumber(callNumber: String) {
        this.callNumber = callNumber
        view?.showCallNumber(callNumber)
    }

    /**
     * Each quantity change redraws at once with the old prices, then re-checks to refresh them.
     */
    fun decreaseItem(id: Int) {
        cartManager.decrementItem(id)
        renderCart()
        checkOrder()
    }


    /**
     * Unlike increase and decrease, the check is skipped when the removal empties the cart.
     */
    fun removeItem(id: Int) {
        cartManager.removeItem(id)
        renderCart()
        if (!cartManager.isEmpty()) {
            checkOrder()
        }
    }

    fun increaseItem(id: Int) {
        cartManager.incrementItem(id)
        renderCart()
        checkOrder()
    }

    fun callRestaurant() {
        // Passes the stored callNumber, which may be null.
        view?.callRestaurant(callNumber)
    }


    fun onCartUpdated() {
        renderCart()
        if (!cartManager.isEmpty()) {
            checkOrder()
        }
    }

    /**
     * Reports which options the restaurant allows, counting each null flag as allowed, without
     * changing deliveryOption. With no restaurant, both options are shown as allowed.
     */
    fun updateDeliveryOptions() {

        var now = true
        var later = true

        val restaurant: Restaurant? = cartManager.getRestaurant()
        if (restaurant != null) {
            now = restaurant.deliveryOptionNow ?: true
            later = restaurant.deliveryOptionLater ?: true
        }

        view?.showDeliveryOptions(now, later)

    }

    fun showPaymentDetails() {
        // Uses the values from the last check, or the zero balance and all-enabled defaults before
        // one returns.
        view?.showPaymentOptions(paymentMethod, userBalance, totalPriceAfterDiscount, topupMethods)
    }

    /**
     * Checks the order with the candidate code set only on the request. promoCode is stored only
     * after the server accepts it, so a rejected code leaves the previous one in place.
     */
    fun applyPromoCode(code: String) {

        view?.clearErrors()
        view?.disableSubmit()
        view?.showProgress()

        val request = buildOrderRequest()
        request.promoCode = code

        val promoSubs = checkOrderUseCase.execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({response ->

                    orderCheckId = response.orderCheckId

                    promoCode = code

                    view?.showPromoApplied(code)

                    view?.hideProgress()
                    view?.enableSubmit()

                    deliveryPrice = response.deliveryPrice
                    orderPrice = response.orderPrice
                    totalPrice = response.totalPrice
                    paidCash = response.paidCash
                    paidBalance = (response.paidBalance ?: BigDecimal.ZERO)
                    paidPromo = (response.paidPromo ?: BigDecimal.ZERO)
                    deliveryPriceAfterDiscount = (response.deliveryPriceAfterDiscount ?: BigDecimal.ZERO)
                    orderPriceAfterDiscount = (response.orderPriceAfterDiscount ?: BigDecimal.ZERO)
                    totalPriceAfterDiscount = (response.totalPriceAfterDiscount ?: BigDecimal.ZERO)

                    userBalance = (response.userBalance ?: BigDecimal.ZERO)

                    topupMethods = response.topupMethods

                    renderCart()

                }, { error ->
                    view?.hideProgress()

                    // Unlike checkOrder, timeouts and lost connections re-enable submit here, and
                    // orderCheckId is kept on failure.
                    when (error) {
                        is ApiException -> {
                            when {
                                error.apiErrorResponse.httpCode == 400 -> {
                                    view?.showErrorMessage(error.apiErrorResponse.message)
                                    view?.enableSubmit()
                                }

                                else -> {
                                    view?.showUnknownError()
                                }
                            }
                        }
                        is TimeoutConnectionException -> {
                            view?.showTimeoutMessage()
                            view?.enableSubmit()
                        }
                        is ClientConnectionException -> {
                            view?.showErrorResource(R.string.error_no_internet)
                            view?.enableSubmit()
                        }
                    }
                })

        disposables.add(promoSubs)
    }

    fun showRestaurantNote() {
        view?.showNote(restaurantNote)
    }
}
