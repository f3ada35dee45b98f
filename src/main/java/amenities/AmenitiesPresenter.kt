/*
 * Loads the amenity list on an IO thread and hands the result or error to the attached
 * AmenitiesView on the main thread. Call attachView before loadAmenities; detachView drops the
 * view and clears the kept subscriptions.
 */
package amenities

import app.rx2.SubscriptionBag
import rx.schedulers.Schedulers
import schedulers.SchedulerProvider
import app.place.remote.AmenityListUseCase
import sd.lemon.places.domain.model.Amenity

class AmenitiesPresenter(private val getAmenitiesUseCase: AmenityListUseCase) {

    private var view: AmenitiesView? = null

    private var subscriptions = SubscriptionBag()

    private fun unsubscribe() {
        subscriptions.clear()
    }

    private fun onAmenitiesLoaded(amenities: List<Amenity>) {
        view?.hideLoading()
        view?.showAmenities(amenities)
    }

    /**
     * Only the message is shown and hideLoading is not called here; a throwable without a message
     * passes null.
     */
    private fun onAmenitiesError(e: Throwable?) {
        view?.showErrorMessage(e?.message)
    }

    fun attachView(view: AmenitiesView) {
        this.view = view
    }

    fun loadAmenities() {
        // With no attached view the request still runs, but the ?. calls discard its loading state
        // and results.
        view?.showLoading()

        val getAmenitiesRequest = AmenityListUseCase.AmenityListRequest()
        val getAmenitiesSubscription = getAmenitiesUseCase.execute(getAmenitiesRequest)
            .observeOn(SchedulerProvider.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ amenityList -> onAmenitiesLoaded(amenityList) }) { e -> onAmenitiesError(e) }

        subscriptions.add(getAmenitiesSubscription)

    }

    fun detachView() {
        view = null
        unsubscribe()
    }

    companion object
}
