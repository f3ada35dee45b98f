/*
 * Loads restaurants near the session's saved location in pages of ten and feeds them to a
 * RestaurantsView. loadRestaurants builds the request and runs it on the IO scheduler, with
 * results delivered on the UI scheduler; page 0 replaces the list and later pages append. search
 * and reload reset to page 0 and cancel pending loads, while loadNextPage advances the page.
 * attachView must run before any load, since view is lateinit.
 */
package app.restaurants

import android.widget.ImageView
import app.config2.Session
import rx.subscriptions.CompositeSubscription
import schedulers.SchedulerProvider
import rx.schedulers.Schedulers
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase
import sd.lemon.food.domain.restaurant.model.Restaurant

class RestaurantsPresenter(
        private val getRestaurantsUseCase: GetRestaurantsUseCase,
        private val session: Session) {

    companion object {
        private val PAGE_SIZE = 10
    }

    lateinit var view: RestaurantsView
    private var query: String? = null
    private var page = 0
    private val subscriptions = CompositeSubscription()
    fun loadRestaurants() {
        view.showLoading()

        val latitude: Double
        val longitude: Double

        // Without a saved location, fixed fallback coordinates are used and the session is marked
        // offline.
        var latLng = Session.getLatLng()
        if (latLng != null) {
            latitude = latLng.latitude
            longitude = latLng.longitude
        } else {
            latitude = 15.5888852
            longitude = 32.5243864
            Session.setOnline(false)
        }

        val request = GetRestaurantsUseCase.Request(latitude, longitude, null,
                session.currentService.serviceId(), page, PAGE_SIZE)
        // The last search text stays in effect across reloads and next pages, and an empty string
        // is still sent as a name filter.
        if (query != null) {
            request.name = query
        }

        val subscription = getRestaurantsUseCase.execute(request)
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe({ onRestaurantsLoaded(it) }, { onRestaurantsError(it) })

        subscriptions.add(subscription)
    }

    private fun onRestaurantsLoaded(restaurants: MutableList<Restaurant>) {
        view.hideLoading()
        view.hideRefreshing()

        if (page == 0) {
            view.showRestaurants(restaurants)
        } else {
            view.appendRestaurants(restaurants)
        }
    }

    private fun onRestaurantsError(e: Throwable) {
        view.hideRefreshing()
        view.hideLoading()

        // Connection failures show a timeout message, API errors show the server's message, and
        // anything else shows the exception's own message, which may be null.
        if (e is ConnectionException) {
            view.showTimeoutMessage()
        } else if (e is ApiException) {
            // HTTP status is read but not used
            e.apiErrorResponse.httpCode
            view.showErrorMessage(e.apiErrorResponse.message)
        } else {
            view.showErrorMessage(e.message)
        }
    }

    fun attachView(view: RestaurantsView) {
        this.view = view
    }

    fun loadNextPage() {
        page++
        loadRestaurants()
    }

    fun search(query: String) {
        this.query = query
        reload()
    }

    fun reload() {
        view.clearRestaurants()
        // Cancelling pending loads first keeps a late response for an old page or query from
        // reaching the cleared list.
        subscriptions.clear()
        page = 0
        loadRestaurants()
    }

    fun onRestaurantClicked(restaurant: Restaurant?, imageView: ImageView) {
        if (restaurant != null) {
            if (restaurant.hasMenu) {
                view.showMenu(restaurant, imageView)
            } else {
                view.showRestaurantDetails(restaurant)
            }
        }
    }

    fun clearSubscriptions() {
        subscriptions.clear()
    }
}
