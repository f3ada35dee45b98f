/*
 * Keeps the location the user has picked on a map and sends it to a LocationPickerView. Camera
 * moves and locations from the intent both go through updateLocation. If an intent origin and a
 * range are set, that method rejects points farther away than the range; otherwise it stores the
 * point. onMapReady centres the camera and starts reverse geocoding. The geocoded name is cut to
 * at most three comma-separated parts and passed to showAddress. View calls do nothing before
 * attachView or after detachView, which also drops pending geocoding work.
 */
package location.picker

import android.location.Location
import android.text.TextUtils
import app.config2.Session
import geocoding.ReverseGeocodingUseCase
import app.geocoding.model.ReverseGeocodingResponse
import sd.lemon.taxi.pickup.PickupPresenter
import io.reactivex.Scheduler

class LocationPickerPresenter(
    private val reverseGeocodingUseCase: ReverseGeocodingUseCase,
    private val session: Session, private val uiThread: Scheduler, private val ioThread: Scheduler
) {
    private val activityDisposables = rx.subscriptions.CompositeSubscription()
    /**
     * Holds the in-flight reverse-geocoding subscription so that a newer request or detachView can
     * cancel it.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Set once by onMapReady; until then updateLocation stores points but never moves the camera.
     */
    private var mapReady = false
    private var view: LocationPickerView? = null

    private var range: Int? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * Origin for the range check; only onIntentLocation sets these two fields.
     */
    private var intentLatitude: Double? = null
    private var intentLongitude: Double? = null
    private var source: PickupPresenter.LocationSource? = null

    fun attachView(view: LocationPickerView) {
        this.view = view
    }

    fun detachView() {
        view = null

        clearSubscriptions()
    }

    private fun clearSubscriptions() {
        activityDisposables.clear()
        disposables.clear()
    }

    /**
     * Centres on the stored point at zoom 15.5, or on fixed fallback coordinates when none is
     * stored yet. A range circle is drawn only if latitude, longitude and range are all set.
     */
    fun onMapReady() {
        mapReady = true
        if (latitude != null && longitude != null) {
            view?.moveCamera(15.5f, latitude!!, longitude!!)
            reverseGeocode()
        } else {
            view?.moveCamera(15.5f, 15.5888852, 32.5243864)
        }
        view?.enableLocationUi()
        if (latitude != null && longitude != null && range != null)
            view?.drawRange(latitude!!, longitude!!, range!!)
    }

    fun showCurrentLocation() {
        view?.showLocation(latitude, longitude)
    }

    /**
     * Needs latitude and longitude to be set, because the request uses them with !!. It returns
     * early when the session region is invalid.
     */
    fun reverseGeocode() {
        if (!session.region.isValid())
            return

        // Cancels any earlier request so that a late result cannot overwrite the address of a
        // newer point.
        if (!disposables.isDisposed) {
            disposables.clear()
        }

        val disposable = reverseGeocodingUseCase.execute(
            ReverseGeocodingUseCase.ReverseGeocodingRequest(latitude!!, longitude!!)
        )
            .observeOn(uiThread)
            .subscribeOn(ioThread)
            .subscribe({ response: ReverseGeocodingResponse ->
                val formattedAddress: String

                // A null name shows "", an empty name shows "--", and an error also shows "".
                if (response.name != null) {
                    if (!TextUtils.isEmpty(response.name)) {
                        // get first three components
                        val components = response.name!!.split(",")
                        val builder = StringBuilder()
                        for (i in components.indices) {
                            if (i == 3) {
                                break
                            }
                            builder.append(components[i])
                            // Adds ", " only after the first two parts, and only when another part
                            // follows. For example, "A,B,C,D" becomes "A, B, C" and "A,B" becomes
                            // "A, B".
                            if (i < 2 && i < components.size - 1) {
                                builder.append(", ")
                            }
                        }
                        formattedAddress = builder.toString()
                    } else {
                        formattedAddress = "--"
                    }
                } else {
                    formattedAddress = ""
                }

                view?.showAddress(formattedAddress)
            },
                { throwable: Throwable ->
                    throwable.printStackTrace()
                    view?.showAddress("")
                }
            )

        disposables.add(disposable)
    }

    fun setRange(range: Int?) {
        this.range = range
    }

    fun onCameraMove(latitude: Double, longitude: Double, zoom: Boolean) {
        "updateLocationByCameraMove $latitude,$longitude zoom: $zoom"
        this.updateLocation(longitude, latitude, PickupPresenter.LocationSource.LAST_SELECTED_LOCATION, zoom)
    }

    fun onIntentLocation(latitude: Double, longitude: Double, zoom: Boolean) {
        "updateLocationIntentData $latitude,$longitude zoom: $zoom"
        this.intentLatitude = latitude
        this.intentLongitude = longitude
        updateLocation(longitude, latitude, PickupPresenter.LocationSource.LAST_SELECTED_LOCATION, zoom)
    }

    private fun updateLocation(
        longitude: Double,
        latitude: Double,
        source: PickupPresenter.LocationSource,
        zoom: Boolean
    ) {
        if (intentLatitude != null && intentLongitude != null && range != null) {
            // Multiplies by 1000 because distanceBetween measures in metres. A range of 5 becomes
            // 5000 m, so a point 6200 m from the intent origin triggers showOutOfRange and is not
            // stored.
            val range = range!! * 1000
            val results = FloatArray(1)
            Location.distanceBetween(
                intentLatitude!!,
                intentLongitude!!,
                latitude,
                longitude,
                results
            )
            val distance: Float = results.first()
            "updateLocation: Range = $range, distance = $distance"
            if (distance > range) {
                view?.showOutOfRange()
                return
            } else {
                view?.showInRange()
            }
        }
        this.latitude = latitude
        this.longitude = longitude
        this.source = source
        // The zoom-17 move runs only when the map is ready and the caller asked for zoom.
        if (mapReady) {
            if (zoom)
                view?.moveCamera(17f, latitude, longitude)
        }
    }

    companion object
}
