/*
 * Drives a map screen of nearby places and a paged list of nearby reviews, plus like, unlike,
 * report and delete actions on those reviews. Each public load or action builds a request from the
 * current coordinates, filters or page. It runs the matching use case on the IO scheduler and
 * hands the result to a private callback on the UI scheduler, which forwards it to the attached
 * view. All pending requests live in one CompositeSubscription, so detachView drops both the view
 * and every pending request. Location state changes through updateLocation, onCameraMoved and the
 * permission and map-ready callbacks.
 */
package app.explore.ui

import app.comment.model.Comment
import app.comment.model.Place2
import app.comment.model.ReportReviewResponse
import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ClientConnectionException
import sd.lemon.domain.exceptions.TimeoutConnectionException
import sd.lemon.domain.exceptions.UnauthorizeException
import sd.lemon.places.domain.model.Amenity
import app.place.remote.AmenityListUseCase
import app.place.remote.AmenityPlacesUseCase
import app.place.remote.DeleteCommentSource
import app.place.remote.HideCommentSource
import app.place.remote.NearbyPlacesUseCase
import app.place.remote.RemoveCommentSource
import app.place.remote.ReportCommentUseCase
import rx.subscriptions.CompositeSubscription
import rx.schedulers.Schedulers
import schedulers.SchedulerProvider

class NearbyPlacesPresenter(
    private val getNearbyPlacesUseCase: AmenityPlacesUseCase,
    private val getAmenitiesUseCase: AmenityListUseCase,
    private val getLatestNearbyReviewsUseCase: NearbyPlacesUseCase,
    private val likeCommentUseCase: HideCommentSource,
    private val unlikeCommentUseCase: DeleteCommentSource,
    private val deleteCommentUseCase: RemoveCommentSource,
    private val reportCommentUseCase: ReportCommentUseCase
){

    /**
     * Records where the current coordinates came from; updateLastKnownLocation only replaces a
     * location whose source is still unset or KRT_CENTER.
     */
    enum class LocationSource {
        LAST_KNOWN_LOCATION,
        GPS_LOCATION,
        LAST_SELECTED_LOCATION,
        KRT_CENTER
    }
    /**
     * Null before attachView and after detachView; every callback reaches it through a safe call,
     * so results that arrive while detached are dropped.
     */
    private var view: NearbyPlacesView? = null
    /**
     * Holds every running request; clear() unsubscribes them all but, unlike unsubscribe(), leaves
     * the composite usable, so the presenter can load again after detachView.
     */
    private val subscriptions = CompositeSubscription()
    // Khartoum center
    private var longitude: Double = 32.5243864
    /**
     * Starts at the same coordinates that onMapReady moves the camera to and that
     * onLocationPermissionDenied falls back to.
     */
    private var latitude: Double = 15.5888852
    /**
     * Index of the reviews page to request; 0 makes the response replace the shown list instead of
     * appending to it.
     */
    private var page: Int = 0
    /**
     * enableMyLocation needs both this flag and mapReady, so whichever of onMapReady or
     * onLocationPermissionGranted runs second is the one that calls it.
     */
    private var locationPermissionGranted: Boolean = false
    private var mapReady: Boolean = false
    private var locationSource: LocationSource? = null
    /**
     * Filter values sent with every nearby-places request; only setFilters changes them.
     */
    private var selectedFilters: ArrayList<Int> = ArrayList()

    companion object

    fun attachView(view: NearbyPlacesView){
        this.view = view
    }

    private fun reloadNearbyPlaces(){
        loadNearbyPlaces()
    }

    /**
     * Resetting the page first makes the reviews response replace the list; places and reviews are
     * requested together without waiting for each other.
     */
    fun refreshAll(){
        page = 0
        loadNearbyPlaces()
        loadLatestReviews()
    }

    fun loadNearbyPlaces() {
        // Reads the coordinates and filters as they are at call time, so a later camera move does
        // not change a request already sent.
        subscriptions.add(getNearbyPlacesUseCase.execute(AmenityPlacesUseCase.AmenityPlacesRequest(selectedFilters,
                latitude,longitude,null,null))
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe ({ onNearbyPlacesLoaded(it) },
                    ({onNearbyPlacesError(it)})
                ))
    }

    private fun onNearbyPlacesLoaded(places: List<Place2>?) {
        // A null result shows nothing and raises no error.
        places?.apply {
            view?.showPlaces(this as ArrayList<Place2>)
        }
    }

    private fun onNearbyPlacesError(error: Throwable) {
        view?.showErrorMessage(error.message)
    }

    fun loadAmenities(){
        subscriptions.add(getAmenitiesUseCase.execute(AmenityListUseCase.AmenityListRequest())
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe ({ onAmenitiesLoaded(it) },
                        ({onAmenitiesError(it)})
                ))
    }

    private fun onAmenitiesLoaded(amenities: List<Amenity>?) {
        amenities?.apply {
            view?.showAmenities(this)
        }
    }

    private fun onAmenitiesError(error: Throwable) {
        view?.showErrorMessage(error.message)
    }

    fun setLocationPermission(accessFineLocationGranted: Boolean) {
        locationPermissionGranted = accessFineLocationGranted
    }

    /**
     * Advances the page before requesting, so repeated calls starting from page 0 ask for pages 1,
     * 2 and so on, and each response is appended.
     */
    fun loadNextPage() {
        page += 1
        loadLatestReviews()
    }

    fun reloadLatestReviews() {
        page = 0
        loadLatestReviews()
    }

    private fun loadLatestReviews() {
        // Captures the page at send time so a later reloadLatestReviews or loadNextPage cannot
        // change how this response is shown. Example: page 2 is requested, then a reload sets page
        // to 0; the page-2 response still appends.
        val requestedPage = page
        // Asks for 10 reviews per page around the current coordinates; the filters are not sent.
        subscriptions.add(getLatestNearbyReviewsUseCase.execute(NearbyPlacesUseCase.NearbyPlacesRequest(10,
                                                                                    page,
                                                                                    latitude,
                                                                                        longitude,
                                                                                        null))
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe ({ onReviewsLoaded(it, requestedPage) },
                        ({onReviewsError(it)})
                ))
    }

    private fun onReviewsLoaded(reviews: List<Comment>?, requestedPage: Int = page) {
        reviews?.let {
            // requestedPage is the page the request was sent for: page 0 replaces the list and any
            // later page appends to it.
            if (requestedPage == 0) view?.showReviews(reviews) else view?.appendReviews(reviews)
        }
    }

    private fun onReviewsError(error: Throwable) {
        view?.showErrorMessage(error.message)
    }

    /**
     * Falls back to the KRT_CENTER coordinates, given longitude first. While the coordinates still
     * hold their initial values, updateLocation sees no change, so locationSource stays as it was
     * and the view is not told to move the map.
     */
    fun onLocationPermissionDenied() {
        locationPermissionGranted = false
        updateLocation(32.5243864, 15.5888852, LocationSource.KRT_CENTER)
    }

    /**
     * Turns on the my-location layer only if the map is already ready, and asks the view for the
     * last location in either case.
     */
    fun onLocationPermissionGranted() {
        locationPermissionGranted = true
        if(mapReady) view?.enableMyLocation()
        view?.requestLastLocation()
    }

    fun onMapReady() {
        mapReady = true
        // Arguments are zoom, latitude and longitude, here the initial coordinates at zoom 15.5,
        // whatever location updateLocation may already have set.
        view?.moveCamera(15.5f,15.5888852,32.5243864)
        if(locationPermissionGranted) view?.enableMyLocation()
        view?.hideLoading()
    }


    fun likeComment(comment: Comment) {
        // Sends only the comment id; a success changes nothing on the view, and only errors are
        // reported.
        subscriptions.add(likeCommentUseCase.likeComment(HideCommentSource.HideCommentRequest(comment.commentId))
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe ({ onLikeCommentSuccess(it) },
                        ({onLikeCommentError(it)})
                ))
    }

    private fun onLikeCommentSuccess(void: Void?) {
    }

    private fun onLikeCommentError(error: Throwable) {
        // No connection shows a string resource, timeout and unauthorized have their own view
        // calls, an ApiException shows the message from its error response, and anything else
        // shows the throwable's own message, which may be null.
        when (error){
            is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
            is TimeoutConnectionException -> view?.showTimeoutMessage()
            is UnauthorizeException -> view?.showUnauthorized()
            is ApiException -> view?.showErrorMessage(error.getApiErrorResponse().message)
            else -> view?.showErrorMessage(error.message)
        }
    }

    fun reportComment(commentId: Int) {
        // A success shows a fixed confirmation string; the response body is not read.
        subscriptions.add(reportCommentUseCase.execute(ReportCommentUseCase.ReportCommentRequest(commentId))
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe ({ onReportCommentSuccess(it) },
                        ({onReportCommentError(it)})
                ))
    }

    private fun onReportCommentSuccess(response: ReportReviewResponse) {
        view?.showMessage(R.string.reported_successfully)
    }

    private fun onReportCommentError(error: Throwable) {
        when (error){
            is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
            is TimeoutConnectionException -> view?.showTimeoutMessage()
            is UnauthorizeException -> view?.showUnauthorized()
            is ApiException -> view?.showErrorMessage(error.getApiErrorResponse().message)
            else -> view?.showErrorMessage(error.message)
        }
    }

    fun unlikeComment(comment: Comment) {
        // Follows the same pattern as likeComment but sends a DeleteCommentSource request.
        subscriptions.add(unlikeCommentUseCase.unlikeComment(DeleteCommentSource.DeleteCommentRequest(comment.commentId))
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe ({ onUnlikeCommentSuccess(it) },
                        ({onUnlikeCommentError(it)})
                ))
    }

    private fun onUnlikeCommentSuccess(void: Void?) {
    }

    private fun onUnlikeCommentError(error: Throwable) {
        when (error){
            is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
            is TimeoutConnectionException -> view?.showTimeoutMessage()
            is UnauthorizeException -> view?.showUnauthorized()
            is ApiException -> view?.showErrorMessage(error.getApiErrorResponse().message)
            else -> view?.showErrorMessage(error.message)
        }
    }

    /**
     * Takes longitude first and stores the camera centre without changing locationSource or
     * notifying the view; the next places or reviews request uses it.
     */
    fun onCameraMoved(longitude: Double, latitude: Double) {
        if(this.latitude != latitude || this.longitude != longitude){
            this.longitude = longitude
            this.latitude = latitude
        }
    }

    fun detachView() {
        this.view = null
        unsubscribeAll()
    }

    /**
     * Takes latitude first and passes the values to updateLocation in its longitude-first order. A
     * last known fix only applies while no other source has set the location, so a GPS or selected
     * location is never overwritten here.
     */
    fun updateLastKnownLocation(latitude: Double, longitude: Double) {
        if(locationSource == null || locationSource == LocationSource.KRT_CENTER){
            updateLocation(longitude,latitude,LocationSource.LAST_KNOWN_LOCATION)
        }
    }

    /**
     * Does nothing when either coordinate is null or both equal the current ones; otherwise it
     * stores the point and its source and moves the view's map. Example: a GPS fix equal to the
     * current coordinates leaves locationSource unchanged.
     */
    fun updateLocation(longitude: Double?, latitude: Double?, source: LocationSource) {
        if(latitude != null && longitude != null &&
            (this.latitude != latitude || this.longitude != longitude)){
            this.longitude = longitude
            this.latitude = latitude
            this.locationSource = source
            view?.updateMapLocation(latitude, longitude)
        }
    }

    fun deleteComment(commentId: Int) {
        // Clearing first drops every pending load, like and report request before the delete
        // starts, so their callbacks never run.
        unsubscribeAll()
        subscriptions.add(deleteCommentUseCase.deleteComment(RemoveCommentSource.RemoveCommentRequest(commentId))
                .observeOn(SchedulerProvider.ui())
                .subscribeOn(Schedulers.io())
                .subscribe ({ onDeleteCommentSuccess(it) },
                        ({onDeleteCommentError(it)})
                ))
    }

    private fun unsubscribeAll(){
        this.subscriptions.clear()
    }

    private fun onDeleteCommentSuccess(void: Void?) {
        view?.showCommentDeleted()
    }

    private fun onDeleteCommentError(error: Throwable) {
        when (error){
            is ClientConnectionException -> view?.showMessage(R.string.error_no_internet)
            is TimeoutConnectionException -> view?.showTimeoutMessage()
            is UnauthorizeException -> view?.showUnauthorized()
            is ApiException -> view?.showErrorMessage(error.getApiErrorResponse().message)
            else -> view?.showErrorMessage(error.message)
        }
    }

    /**
     * With a list, the field becomes that list object itself, so caller and presenter share it.
     * With only a single filter, the list holds just that value, and with neither it ends empty.
     * Only places are reloaded.
     */
    fun setFilters(filteredList: ArrayList<Int>? = null, filter: Int? = null) {
        this.selectedFilters.clear()
        filteredList?.let { this.selectedFilters = it } ?: filter?.let { this.selectedFilters.add(filter) }
        reloadNearbyPlaces()
    }
}
