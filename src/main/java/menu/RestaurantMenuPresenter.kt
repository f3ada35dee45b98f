/*
 * Loads a restaurant menu in a chain: loadRestaurant fetches the restaurant, showRestaurant stores
 * it and requests categories, and onMenuCategoriesLoaded stores those and requests items, which
 * onItemsLoaded sorts into their categories. Every request runs on the io scheduler, delivers
 * results on the main thread, and is added to one CompositeSubscription. Each step maps its errors
 * to view messages by exception type. restaurant and menuCategories carry state between steps, so
 * the later steps and onItemClick need showRestaurant to have run.
 */
package menu

import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException
import sd.lemon.food.domain.restaurant.GetItemsUseCase
import sd.lemon.food.domain.restaurant.GetMenuCategoriesUseCase
import sd.lemon.food.domain.restaurant.GetRestaurantByIdUseCase
import sd.lemon.food.domain.restaurant.model.Item
import sd.lemon.food.domain.restaurant.model.MenuCategory
import sd.lemon.food.domain.restaurant.model.Restaurant
import rx.subscriptions.CompositeSubscription
import rx.Subscriber
import rx.schedulers.Schedulers
import schedulers.SchedulerProvider

class RestaurantMenuPresenter(
        private val view : RestaurantMenuView,
        private val getMenuCategoriesUseCase: GetMenuCategoriesUseCase,
        private val getRestaurantByIdUseCase: GetRestaurantByIdUseCase,
        private val getItemsUseCase: GetItemsUseCase
) {

    /**
     * Holds every request's subscription so that unsubscribe can cancel all in-flight loads at
     * once. clear leaves the composite usable for later requests.
     */
    private val subscriptions = CompositeSubscription()
    /**
     * Set by showRestaurant. It is read with !! by loadItems, loadMenuCategories and onItemClick,
     * and refresh uses it to reload.
     */
    private var restaurant: Restaurant? = null
    /**
     * Set from the categories response and possibly null. onItemsLoaded fills each category's
     * items in place.
     */
    private var menuCategories: List<MenuCategory>? = null

    private fun loadItems() {
        view.showItemsLoading()
        // This is non-null here, because loadItems is reached only from the categories result,
        // which is requested only after showRestaurant sets restaurant.
        val restaurantId = restaurant!!.restaurantId
        val itemsRequest = GetItemsUseCase.Request(restaurantId)
        val subscription = getItemsUseCase.execute(itemsRequest)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ items -> onItemsLoaded(items) }, { err -> onItemsError(err) })
        subscriptions.add(subscription)
    }

    private fun onItemsError(err: Throwable) {
        view.hideItemsLoading()
        val message = err.message
        // ClientConnectionException is tested before ConnectionException, as the first match wins.
        when (err) {
            is ClientConnectionException -> {
                view.showMessage(R.string.error_no_internet)
            }
            is ConnectionException -> {
                view.showTimeoutMessage()
            }
            is ApiException -> {
                view.showErrorMessage(err.apiErrorResponse.message)
            }
            is UnauthorizeException -> {
                view.showLoginRequired()
            }
            else -> {
                view.showErrorMessage(err.message)
            }
        }
    }

    private fun onItemsLoaded(items: List<Item>) {
        view.hideItemsLoading()
        menuCategories?.let {
            for (category in it) {
                // Each category gets a fresh list holding only the items with its categoryId, so
                // items from an earlier load do not pile up. For example, items with categoryIds
                // A, A, B give category A two items and B one.
                category.items = ArrayList()
                (category.items as ArrayList<Item>).addAll(items.filter { item -> item.categoryId == category.categoryId })
            }
        }
        // Keep only the categories that have items
        val cleanedUpMenuCats = menuCategories?.filter {
            // A null items list counts as empty, and null menuCategories yields an empty list.
            it.items?.isNotEmpty() ?: false
        } ?: listOf()
        view.showCategories(cleanedUpMenuCats)
        // The indices are simply 0 until the filtered size; three shown categories pass [0, 1, 2].
        view.showCategoriesWithIndices(cleanedUpMenuCats,
                cleanedUpMenuCats.indices.toList())
    }


    private fun loadMenuCategories() {
        view.showLoading()
        val request = GetMenuCategoriesUseCase.Request(restaurant!!.restaurantId)
        val subscription = getMenuCategoriesUseCase.execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ categories -> onMenuCategoriesLoaded(categories) },
                        { err -> onMenuCategoriesError(err) })
        subscriptions.add(subscription)
    }

    private fun onMenuCategoriesError(err: Throwable) {
        val message = err.message
        view.hideLoading()
        // This uses the same type order as onItemsError: the server's message for ApiException, a
        // login prompt for UnauthorizeException, and the raw message otherwise.
        when (err) {
            is ClientConnectionException -> {
                view.showMessage(R.string.error_no_internet)
            }
            is ConnectionException -> {
                view.showTimeoutMessage()
            }
            is ApiException -> {
                view.showErrorMessage(err.apiErrorResponse.message)
            }
            is UnauthorizeException -> {
                view.showLoginRequired()
            }
            else -> {
                view.showErrorMessage(err.message)
            }
        }
    }


    private fun onMenuCategoriesLoaded(categories: List<MenuCategory>?) {
        view.hideLoading()
        // categories may be null, and loadItems still runs; onItemsLoaded then shows an empty
        // list.
        menuCategories = categories
        loadItems()
    }

    fun loadRestaurant(restaurantId: String) {
        view.showLoading()
        val unused = getRestaurantByIdUseCase.execute(GetRestaurantByIdUseCase.Request(restaurantId))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(object : Subscriber<Restaurant>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        view.hideLoading()
                        when (e) {
                            is ClientConnectionException -> {
                                view.showMessage(R.string.error_no_internet)
                            }
                            is ConnectionException -> {
                                view.showTimeoutMessage()
                            }
                            is ApiException -> {
                                view.showErrorMessage(e.apiErrorResponse.message)
                            }
                            is UnauthorizeException -> {
                                view.showLoginRequired()
                            }
                            else -> {
                                view.showErrorMessage(e.message)
                            }
                        }
                    }

                    override fun onNext(t: Restaurant?) {
                        // showRestaurant continues the chain by loading categories and then items.
                        showRestaurant(t!!)
                    }

                })
        subscriptions.add(unused)
    }

    /**
     * Only the first non-null value among fixed price, discount amount and discount percentage is
     * shown, in that order. For example, a restaurant with both a fixed price and a percentage
     * shows only the fixed price. Because this method is public, it can also start the chain with
     * a Restaurant that is already at hand.
     */
    fun showRestaurant(restaurant: Restaurant) {
        this.restaurant = restaurant
        view.showRestaurantInfo(restaurant)
        val deliveryFixedPrice = restaurant.deliveryFixedPrice
        val deliveryDiscountAmount = restaurant.deliveryDiscountAmount
        val deliveryDiscountPercentage = restaurant.deliveryDiscountPercentage
        if(deliveryFixedPrice != null) {
            view.showDeliveryFixedPrice(deliveryFixedPrice, restaurant.deliveryDiscountMinOrderItemsPrice)
        } else if(deliveryDiscountAmount != null) {
            view.showDeliveryDiscountAmount(deliveryDiscountAmount, restaurant.deliveryDiscountMinOrderItemsPrice)
        } else if(deliveryDiscountPercentage != null) {
            view.showDeliveryDiscountPercentage(deliveryDiscountPercentage, restaurant.deliveryDiscountMinOrderItemsPrice)
        }
        loadMenuCategories()
    }

    fun onItemClick(item: Item) {
        // Both the restaurant and its status must be set, or the !! throws.
        view.openItemDetail(item, restaurant!!.status!!, restaurant!!)
    }

    fun refresh() {
        // Does nothing before a restaurant has loaded. Otherwise it reruns the whole chain from
        // the stored id.
        restaurant?.let { loadRestaurant(it.restaurantId) }
    }

    fun unsubscribe() {
        subscriptions.clear()
    }

    companion object {

      }
}
