/*
 * Drives a map screen for saving a favorite place: it keeps one current coordinate pair, moves the
 * map camera, looks up an address for that point and saves it under a name. Coordinates arrive
 * from the permission result, last-known location, GPS fixes and camera moves, and all of them
 * pass through updateLocation, which also records their source. The source decides whether a later
 * automatic fix may replace the stored point. Camera and button calls wait for onMapReady, which
 * then replays the stored point. Saving and geocoding run as Rx streams kept in two containers
 * that detachView clears.
 */
package favoritelocation

import com.google.android.gms.maps.model.LatLng
import app.config2.Session
import io.reactivex.disposables.CompositeDisposable
import geocoding.ReverseGeocodingUseCase
import app.geocoding.model.ReverseGeocodingResponse
import io.reactivex.Scheduler
import retrofit2.HttpException
import schedulers.SchedulerProvider
import app.lemon.R
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.domain.place.AddFavoriteWithCoordinatesUseCase
import sd.lemon.domain.place.Place
import sd.lemon.taxi.pickup.PickupPresenter
import rx.subscriptions.CompositeSubscription
import java.net.SocketTimeoutException

/**
 * The injected schedulers serve only reverse geocoding; saving a favorite uses RxJava 1 schedulers
 * instead.
 */
class LocationPresenter(
        private val addFavoriteWithCoordinatesUseCase: AddFavoriteWithCoordinatesUseCase,
        private val reverseGeocodingUseCase: ReverseGeocodingUseCase,
        private val session: Session,
        private val uiThread: Scheduler,
        private val ioThread: Scheduler) {

    private var view: LocationView? = null
    /**
     * Null until the first updateLocation; saveFavorite, getLatLng and resolveAddress unwrap both
     * coordinates with !!, so they throw if called before any position is set.
     */
    private var longitude: Double? = null
    private var latitude: Double? = null
    /**
     * Records which kind of input set the current coordinates; onLocationChanged and
     * updateLastKnownLocation read it to decide whether they may replace them.
     */
    private var locationSource: PickupPresenter.LocationSource? = null
    /**
     * Set by onMapReady; until then updateLocation only stores coordinates without touching the
     * camera.
     */
    private var mapReady = false
    private var locationPermissionGranted = false
    private var awaitingLocation = false


    /**
     * The save request is an RxJava 1 subscription and the geocoding request an RxJava 2
     * disposable, so each needs its own container.
     */
    private val subscriptions = CompositeSubscription()
    private val geocodeSubscriptions = CompositeDisposable()


    companion object {


    }

    /**
     * clear() cancels pending work but leaves both containers usable, so the presenter can be
     * attached again later.
     */
    private fun clearSubscriptions() {
        subscriptions.clear()
        geocodeSubscriptions.clear()
    }

    private fun onFavoriteSaved(place: Place) {
        view?.hideLoading()
        view?.showPlace(place)
    }

    /**
     * Connection errors and timeouts show the timeout text. An ApiException with HTTP 400 and any
     * HttpException both show the unsupported-location text. Other ApiExceptions show the server
     * message, and anything else shows its own message, or an empty string if it has none.
     */
    private fun onFavoriteError(e: Throwable) {
        view?.hideLoading()
        when (e) {
            is ConnectionException, is SocketTimeoutException -> {
                view?.showTimeoutMessage()
            }
            is ApiException -> {
                when (e.apiErrorResponse.httpCode) {
                    400 -> {
                        view?.showMessageRes(R.string.location_is_no_supported)
                    }
                    else -> view?.showErrorMessage(e.apiErrorResponse.message)
                }
            }
            is HttpException -> view?.showMessageRes(R.string.location_is_no_supported)
            else -> {
                view?.showErrorMessage(e.message.orEmpty())
            }
        }
    }

    private fun onAddressResolved(response: ReverseGeocodingResponse) {
        if (response.name == null) {
            view?.showAddress("")
            return
        }
        // Keeps at most the first three comma-separated segments joined by ", ": "A,B,C,D" gives
        // "A, B, C" and "A,B" gives "A, B"; an empty name shows "--".
        val address = if (response.name?.isNotEmpty() == true) {
            val sb = StringBuilder()

            val parts = response.name!!.split(",").toTypedArray()
            for (i in parts.indices) {
                if (i == 3) {
                    break
                }
                sb.append(parts[i])
                // No separator after the third segment or after the last one, so the text never
                // ends with a comma.
                if (i < 2 && i < parts.size - 1) {
                    sb.append(", ")
                }
            }
            sb.toString()
        } else "--"
        view?.showAddress(address)
    }

    /**
     * A failed lookup blanks the address instead of showing an error.
     */
    private fun onAddressError(e: Throwable) {
        e.printStackTrace()
        view?.showAddress("")
    }

    fun attachView(view: LocationView) {
        this.view = view
    }

    fun saveFavorite(favoriteName: String) {
        view?.showLoading()
        // Needs coordinates already set; the loading state lasts until onFavoriteSaved or
        // onFavoriteError hides it.
        val request = AddFavoriteWithCoordinatesUseCase.Request(longitude!!, latitude!!, favoriteName)
        val subscription = addFavoriteWithCoordinatesUseCase.execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe({ this.onFavoriteSaved(it) }) { this.onFavoriteError(it) }
        subscriptions.add(subscription)
    }

    fun   getLatLng(): LatLng {
        return LatLng(latitude!!, longitude!!)
    }

    fun onPermissionResult(accessFineLocationGranted: Boolean) {
        locationPermissionGranted  = accessFineLocationGranted
        awaitingLocation = false
        // Whatever the answer, resets the point to fixed coordinates with the KRT_CENTER source
        // and no zoom, so the next last-known or GPS fix may replace it.
        updateLocation(32.5243864, 15.5888852, PickupPresenter.LocationSource.KRT_CENTER, false)
        view?.showMapContent()
    }

    fun onViewResumed() {
        view?.showMapView()
    }

    fun startLocationUpdates() {
        awaitingLocation = true
        // Without permission nothing is requested.
        if (locationPermissionGranted) {
            view?.requestLocationUpdate()
        }
    }

    fun onLocationChanged(latitude: Double, longitude: Double) {
        // debug text is built but never output
        StringBuilder().append("onLocationChangedFix ").append(latitude).append(",").append(longitude)
                .append(" last locationSource: ").append(locationSource)
        // A GPS fix replaces only a last-known or KRT_CENTER point, never one from a camera move
        // or an earlier fix; otherwise it only reveals the location button once the map is ready.
        // Updates are stopped after any fix.
        if (locationSource == PickupPresenter.LocationSource.LAST_KNOWN_LOCATION || locationSource == PickupPresenter.LocationSource.KRT_CENTER) {
            // updateLocation takes longitude first.
            updateLocation(longitude, latitude, PickupPresenter.LocationSource.GPS_LOCATION, true)
        } else if (mapReady){
            view?.showMapLocationButton()
        }
        view?.stopLocationRequest()
    }

    fun onMapReady() {
        mapReady = true

        // Replays a point stored before the map existed at zoom 15.5 and looks up its address;
        // with none stored it centres on fixed default coordinates.
        if (latitude != null && longitude != null) {
            view?.moveCamera(15.5f, latitude!!, longitude!!)
            resolveAddress()
        } else {
            view?.moveCamera(15.5f, 15.5888852, 32.5243864)
        }
        if (locationPermissionGranted) {
            view?.showMapLocationButton()
        }
        view?.showContent()
    }

    fun resolveAddress() {
        // Regions without reverse geocoding leave the address text unchanged.
        if (!session.region.supportsReverseGeocoding()) {
            return
        }
        // Cancels any lookup still running, so an older response cannot overwrite the address of
        // the newer point.
        if (!geocodeSubscriptions.isDisposed) {
            geocodeSubscriptions.clear()
        }
        val disposable = reverseGeocodingUseCase.execute(ReverseGeocodingUseCase.ReverseGeocodingRequest(latitude!!, longitude!!))
                .observeOn(uiThread)
                .subscribeOn(ioThread)
                .subscribe({ this.onAddressResolved(it) }) { this.onAddressError(it) }
        geocodeSubscriptions.add(disposable)
    }

    fun detachView() {
        view = null
        clearSubscriptions()
    }

    fun updateLastKnownLocation(latitude: Double, longitude: Double) {
        // debug text is built but never output
        StringBuilder().append("updateLastKnowLocation latlng: ").append(latitude).append(",").append(longitude)
        StringBuilder().append("updateLastKnowLocation - last source: ").append(locationSource)
        // A last-known location only fills an empty point or replaces the KRT_CENTER default.
        if (locationSource == null || locationSource == PickupPresenter.LocationSource.KRT_CENTER) {
            updateLocation(longitude, latitude, PickupPresenter.LocationSource.LAST_KNOWN_LOCATION, true)
        }
    }

    /**
     * Always stores the coordinates and source, but moves the camera to zoom 17 and shows the
     * location button only after onMapReady; with zoom true a null latitude or longitude throws.
     */
    fun updateLocation(longitude: Double?, latitude: Double?, source: PickupPresenter.LocationSource, zoom: Boolean) {
        this.latitude = latitude
        this.longitude = longitude
        locationSource = source
        if (!mapReady) {
            return
        }
        if (zoom) {
            view?.moveCamera(17.0f, latitude!!, this.longitude!!)
        }
        view?.showMapLocationButton()
    }

    fun onCameraMoved(latitude: Double, longitude: Double, zoom: Boolean) {
        // debug text is built but never output
        StringBuilder().append("updateLocationByCameraMove ").append(latitude).append(",").append(longitude)
                .append(" zoom: ").append(zoom)
        // Marks the point as user-chosen, so later GPS or last-known fixes no longer replace it.
        updateLocation(longitude, latitude, PickupPresenter.LocationSource.LAST_SELECTED_LOCATION, zoom)
    }
}
