/*
 * Callbacks the restaurant menu presenter drives. They cover separate loading indicators for the
 * restaurant and categories step and for the items step, errors given as a resource id, text or
 * timeout, a login prompt, restaurant and delivery pricing, category lists, and item navigation.
 * Each delivery method takes an optional minimum order price.
 */
package menu

import sd.lemon.food.domain.restaurant.model.Item
import sd.lemon.food.domain.restaurant.model.MenuCategory
import sd.lemon.food.domain.restaurant.model.Restaurant
import sd.lemon.food.domain.restaurant.model.Status

interface RestaurantMenuView {
    fun showMessage(resId : Int)
    fun showErrorMessage(message: String?)
    fun showTimeoutMessage()
    fun showLoading()
    fun hideLoading()
    fun showLoginRequired()
    fun showCategories(categories : List<MenuCategory>)
    fun showItemsLoading()
    fun hideItemsLoading()
    fun showRestaurantInfo(restaurant: Restaurant)
    fun showDeliveryFixedPrice(deliveryFixedPrice: Double, deliveryDiscountMinOrderItemsPrice: Double?)
    fun showDeliveryDiscountAmount(deliveryDiscountAmount: Double, deliveryDiscountMinOrderItemsPrice: Double?)
    fun showDeliveryDiscountPercentage(deliveryDiscountPercentage: Double, deliveryDiscountMinOrderItemsPrice: Double?)
    fun openItemDetail(item: Item, status: Status, restaurant: Restaurant)
    fun showCategoriesWithIndices(menuCategories: List<MenuCategory>, indices: List<Int>)
}
