/*
 * Loads favorite places one page at a time and sends each result to the attached
 * FavoritePlacesView. The page counter decides where a result goes: page 0 replaces the view's
 * list and later pages are appended. Requests run on the io scheduler, results are observed on the
 * main thread, and every subscription goes into a bag that reload and detachView clear.
 */
package favoriteplaces

import app.comment.model.FavoritePlace
import app.config2.Session
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import app.place.remote.ReviewListUseCase
import app.rx2.SubscriptionBag
import rx.Subscriber
import rx.schedulers.Schedulers
import schedulers.SchedulerProvider

class FavoritePlacesPresenter(private val getFavoritePlacesUseCase: ReviewListUseCase,
                              private val session: Session) {

    private var view: FavoritePlacesView? = null
    private var page = 0
    private val subscriptions = SubscriptionBag()
    private val places = arrayListOf<FavoritePlace>()

    fun attachView(view: FavoritePlacesView) {
        this.view = view
    }

    private fun unsubscribe() {
        subscriptions.clear()
    }

    private fun loadPage() {

        // Each request carries the current page counter and 10.
        val request = ReviewListUseCase.ReviewListRequest(page, 10)
        val subscription = getFavoritePlacesUseCase.execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(PlacesSubscriber())

        subscriptions.add(subscription)
    }

    fun loadNextPage() {
        page++
        loadPage()
    }

    fun start() {
        view?.showProgress()
        reload()
    }

    fun onPlaceClicked(place: FavoritePlace) {
        view?.openPlaceDetails(place.place)
    }

    fun reload() {
        unsubscribe()
        // Resetting to 0 makes the next result replace the view's list instead of being appended.
        page = 0
        loadPage()
    }

    fun refresh() {
        // Unlike reload, this also empties the list built up in onNext.
        places.clear()
        reload()
    }

    fun detachView() {

        view = null
        unsubscribe()
    }

    private inner class PlacesSubscriber : Subscriber<List<FavoritePlace>>() {

        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {

            "onError: $e"
            // A ConnectionException maps to the timeout state; an ApiException shows the server's
            // message, and any other error shows its own message, which may be null.
            if (e is ConnectionException) {
                view?.showTimeoutMessage()
            } else {
                view?.showErrorMessage(if (e is ApiException) e.apiErrorResponse.message else e?.message)
            }
        }

        override fun onNext(places: List<FavoritePlace>) {

            this@FavoritePlacesPresenter.places.addAll(places)

            // page is read when the result arrives, so the branch follows the current counter
            // rather than the one in use when the request was made.
            if (page == 0) {
                view?.showPlaces(places as ArrayList<FavoritePlace>)
            } else {
                view?.showMorePlaces(places)
            }
        }
    }
}
