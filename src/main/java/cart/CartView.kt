/*
 * Screen contract that CartPresenter drives: progress and submit state, delivery and payment
 * choices, the cart list, totals and errors, plus moving to login, placing a call or closing the
 * cart. CartPresenter makes every call through a nullable reference, so none reaches a screen
 * while no view is attached.
 */
package cart

import java.math.BigDecimal
import java.util.ArrayList
import sd.lemon.food.domain.order.Order
import sd.lemon.food.domain.order.OrderCartItem
import sd.lemon.food.domain.order.TopupMethods

interface CartView {

    /** Toggle start and stop loading ***/

    fun showProgress()

    fun hideProgress()

    fun showOrderLoading()

    fun hideOrderLoading()

    fun disableSubmit()

    fun enableSubmit()

    /** Toggle visibility of components ***/

    fun showLoginScreen()

    fun clearErrors()

    fun closeCart()

    /** Methods in cart ***/

    fun showDeliveryOptions(deliveryOptionNow: Boolean, deliveryOptionLater: Boolean)

    /**
     * res is the label's string resource; deliveryNow is true for the now option and false for
     * later.
     */
    fun showDeliveryOption(res: Int, deliveryNow: Boolean)

    fun showPromoApplied(code: String)

    fun showNote(restaurantNote: String?)

    fun showPaymentMethods()

    fun showPaymentOptions(
            paymentMethod: Order.PaymentMethod,
            userBalance: BigDecimal,
            totalPrice: BigDecimal,
            topupMethods: TopupMethods
    )

    fun setPaymentMethod(paymentMethod: Order.PaymentMethod)

    /**
     * Receives CartTotal, then the cart entities, then CartDetails, or an empty list.
     */
    fun showCartItems(cartEntities: ArrayList<CartEntity>)

    fun showCallNumber(callNumber: String)

    fun showTimeoutMessage()

    fun showUnknownError()

    fun showErrorResource(resId: Int)

    fun callRestaurant(callNumber: String?)

    /**
     * Given the discounted total from the last check.
     */
    fun showTotal(total: BigDecimal)

    fun showEmptyState()

    fun showEmptyCartScreen()

    fun showOrderItems(items: List<OrderCartItem>)

    fun showErrorMessage(message: String?)

    fun showOrderSuccess(order: Order)

    fun showOrderError(message: String?)
}
