/*
 * Screen contract the restaurants presenter drives: loading and refresh indicators, replacing or
 * appending pages of restaurants, error messages, and opening a restaurant's menu or details.
 */
package app.restaurants

import android.widget.ImageView
import sd.lemon.food.domain.restaurant.model.Restaurant

interface RestaurantsView {

    fun hideRefreshing()
    fun showLoading()
    fun clearRestaurants()
    fun showRestaurants(restaurants: List<Restaurant>)
    fun hideLoading()
    fun showTimeoutMessage()
    fun showErrorMessage(message: String?)
    fun showRestaurantDetails(restaurant: Restaurant)
    fun appendRestaurants(restaurants: List<Restaurant>)
    fun showMenu(restaurant: Restaurant, imageView: ImageView)
}
