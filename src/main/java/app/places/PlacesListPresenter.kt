/*
 * Loads places of one group page by page through GroupMembersUseCase, on the IO scheduler, with
 * results delivered on the main thread. Callers set the group id and optional location, attach a
 * view, then call startLoading or resetAndLoad. loadNextPage advances the page. Each request's
 * subscriber remembers its page: page 0 replaces the list and later pages are appended. Every
 * reset or detach clears in-flight subscriptions, so a stale page cannot arrive.
 */
package app.places

import android.location.Location
import app.comment.model.Place2
import app.place.remote.GroupMembersUseCase
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException

/**
 * Places List Presenter
 */
class PlacesListPresenter @Inject constructor(private val getGroupPlacesByGroupIdUseCase: GroupMembersUseCase) {

    /**
     * clear() unsubscribes current members but leaves the composite usable for later loads.
     */
    private var subscriptions = CompositeSubscription()

    private var view: PlacesListView? = null
    /**
     * Zero-based page index. It is sent with PAGE_SIZE, so page 2 asks for the third block of 10.
     */
    private var currentPage: Int = 0
    private var location: Location? = null
    private var placesGroupId: Int = 0


    companion object {
        internal const val PAGE_SIZE = 10
    }




    fun attachView(view: PlacesListView) {
        this.view = view
    }


    fun loadNextPage() {
        currentPage++
        loadPlaces()
    }



    fun startLoading() {
        view?.showProgress()
        resetAndLoad()
    }



    fun onPlaceClicked(place: Place2) {
        view?.openPlaceDetails(place)
    }



    fun resetAndLoad() {
        // Cancels in-flight pages before restarting at 0, so an older page cannot be appended
        // after the new first page.
        disposeSubscriptions()
        currentPage = 0
        loadPlaces()
    }


    fun refresh() {
        resetAndLoad()
    }

    fun setLocation(loc: Location) {
        location = loc
    }



    fun setPlacesGroupId(placesGroupIdValue: Int) {
        placesGroupId = placesGroupIdValue
    }


    fun detachView() {
        view = null
        disposeSubscriptions()
    }


    private fun disposeSubscriptions() {
        subscriptions.clear()
    }




    //load places in this group
    private fun loadPlaces() {

        // Latitude and longitude are null when no location was set.
        val request = GroupMembersUseCase.GroupMembersRequest(placesGroupId, location?.latitude,
                location?.longitude, currentPage, PAGE_SIZE)

        val subscription = getGroupPlacesByGroupIdUseCase.execute(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PlacesSubscriber(currentPage))
        subscriptions.add(subscription)
    }




    //observer
    private inner class PlacesSubscriber(private val page: Int) : Subscriber<List<Place2>>() {

        override fun onCompleted() {
        }


        public override fun onError(e: Throwable?) {
            // Rolls back a failed page only if no newer page was started. For example, page 3
            // fails while currentPage is 3, so currentPage becomes 2 and the next loadNextPage
            // asks for page 3 again.
            if (page > 0 && currentPage == page) currentPage = page - 1
            if (e is ConnectionException) {
                view?.showTimeoutMessage()
            } else if (e is ApiException) {
                view?.showErrorMessage(e.apiErrorResponse.message)
            } else {
                view?.showErrorMessage(e?.message)
            }
        }



        override fun onNext(places: List<Place2>) {
            // The page captured when the request was made decides whether results replace the list
            // or extend it.
            if (page == 0)
                view?.showFirstPage(places as ArrayList<Place2>)
            else
                view?.appendPlaces(places)
        }
    }



}
