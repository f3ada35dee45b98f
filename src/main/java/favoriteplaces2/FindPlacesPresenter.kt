/*
 * Runs place searches for a FindPlacesView and reports loading, results or errors back to it. A
 * view is attached first; searchPlaces starts the request on the IO scheduler and hands its
 * outcome, on the Android main thread, to onPlacesLoaded or onPlacesError. Only one search is kept
 * at a time: each new search clears the CompositeSubscription, and detachView drops the view and
 * the subscription together.
 */
package favoriteplaces2

import rx.subscriptions.CompositeSubscription
import java.net.SocketTimeoutException
import app.place.remote.PlaceSearchSource
import rx.schedulers.Schedulers
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.domain.place.Place
import rx.android.schedulers.AndroidSchedulers

class FindPlacesPresenter(
        private val findPlacesUseCase: PlaceSearchSource) {

    companion object

    private val compositeSubscription = CompositeSubscription()

    private var findPlacesView: FindPlacesView? = null

    private var loading: Boolean = false

    private var lastQuery = ""

    private fun clearSubscriptions() {
        compositeSubscription.clear()
    }

    fun attachView(view: FindPlacesView) {
        this.findPlacesView = view
    }

    fun searchPlaces(placeName: String) {
        lastQuery = placeName
        findPlacesView?.showLoading()
        val request = PlaceSearchSource.PlaceSearchRequest(placeName)
        // Clearing before adding unsubscribes any search still running, so a slower earlier reply
        // cannot overwrite the newer query's results.
        clearSubscriptions()
        loading = true
        compositeSubscription.add(findPlacesUseCase.searchPlaces(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({ findPlaces -> onPlacesLoaded(findPlaces) },
                        { error -> onPlacesError(error) }))
    }

    private fun onPlacesLoaded(findPlaces: List<Place>) {
        loading = false
        findPlacesView?.hideLoading()
        findPlacesView?.showPlaces(findPlaces)
    }

    private fun onPlacesError(e: Throwable) {
        loading = false
        findPlacesView?.hideLoading()

        // Connection failures and socket timeouts get the timeout message; every other error is
        // shown as text.
        if (e is ConnectionException || e is SocketTimeoutException) {
            findPlacesView?.showTimeoutMessage()

        } else {
            val message = if (e is ApiException) {
                e.apiErrorResponse.httpCode
                e.apiErrorResponse.message
            } else {
                // A throwable with no message gives an empty string instead of null.
                e.message ?: ""
            }

            findPlacesView?.showErrorMessage(message)
        }
    }

    fun onPlaceSelected(place: Place) {
        findPlacesView?.openPlace(place)
    }

    fun detachView() {
        findPlacesView = null
        clearSubscriptions()
    }
}
