/*
 * Keeps the location a user picks on a map and drives a LocationView through that flow. A
 * permission result seeds fixed fallback coordinates, onMapReady moves the camera and starts a
 * reverse geocode, and camera moves replace the stored point as a user selection. Lookups run on
 * the IO scheduler and deliver a shortened address on the UI scheduler; confirmLocation copies the
 * point into the Session and the cart.
 */
package app.location

import android.text.TextUtils
import app.config2.Session
import geocoding.ReverseGeocodingUseCase
import app.geocoding.model.ReverseGeocodingResponse
import rx.subscriptions.CompositeSubscription
import cart.CartManager
import cart.DeliveryLocation
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import sd.lemon.food.domain.zones.DeliveryZone
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase

class LocationPresenter(
        private val reverseGeocodingUseCase: ReverseGeocodingUseCase,
        private val getDeliveryZonesUseCase: GetDeliveryZonesUseCase,
        private val session: Session,
        private val cartManager: CartManager,
        private val uiThread: Scheduler,
        private val ioThread: Scheduler) {


    private var view: LocationView? = null
    private var longitude: Double? = null
    private var latitude: Double? = null
    private var source: LocationSource? = null
    private var mapReady = false
    private var locationPermissionGranted = false
    private var subscriptions = CompositeSubscription()
    private var geocodeSubscription = CompositeDisposable()

    private val deliveryZones: MutableList<DeliveryZone> = ArrayList()

    enum class LocationSource {
        LAST_KNOWN_LOCATION,
        GPS_LOCATION,
        LAST_SELECTED_LOCATION,
        KRT_CENTER
    }

    companion object

    private fun clearSubscriptions() {
        subscriptions.clear()
        geocodeSubscription.clear()
    }

    /**
     * Keeps at most the first three comma-separated parts, joined with ", "; for example "A,B,C,D"
     * gives "A, B, C" and "A" stays "A". Parts are not trimmed, so a space after a comma is kept.
     * A null name shows "", an empty one "--".
     */
    private fun onGeocodeResult(response: ReverseGeocodingResponse) {

        val name = response.name
        val address: String = if (name != null) {

            if (!TextUtils.isEmpty(name)) {
                val sb = StringBuilder()
                val addressParts = name.split(",")
                for (j in addressParts.indices) {
                    if (j == 3) {
                        break
                    }
                    sb.append(addressParts[j])
                    if (j < 2 && j < addressParts.size - 1) {
                        sb.append(", ")
                    }
                }
                sb.toString()
            } else {
                "--"
            }
        } else {
            ""
        }

        view?.showAddress(address)
    }

    private fun onGeocodeError(e: Throwable) {
        e.printStackTrace()
        view?.showAddress("")
    }

    fun attachView(view: LocationView) {
        this.view = view
    }

    /**
     * Throws if no location has been stored yet, since both coordinates are unwrapped with !!.
     */
    fun getLatLng() : LatLng {
        return LatLng(latitude!!, longitude!!)
    }

    fun onLocationPermissionResult(granted: Boolean) {
        locationPermissionGranted = granted
        // updateLocation takes longitude first, so this stores latitude 15.5888852 and longitude
        // 32.5243864, the same fallback that onMapReady and confirmLocation use.
        updateLocation(32.5243864, 15.5888852, LocationSource.KRT_CENTER, false)
        view?.onLocationPrepared()
    }

    fun onMapReady() {
        mapReady = true
        val lastLat = latitude
        val lastLng = longitude
        // With a stored point the camera goes there and its address is looked up; otherwise the
        // camera shows the fixed fallback and no lookup runs.
        if (lastLat != null && lastLng != null) {
            view?.moveCamera(15.5f, lastLat, lastLng)
            reverseGeocode()
        } else {
            view?.moveCamera(15.5f, 15.5888852, 32.5243864)
        }

        if (locationPermissionGranted) {
            view?.onCameraIdle()
        }
    }

    fun reverseGeocode() {
        if (!session.region.isSupported) {
            return
        }
        // Clearing disposes any in-flight lookup, so a slower earlier response cannot overwrite
        // the address for a newer point.
        if (!geocodeSubscription.isDisposed) {
            geocodeSubscription.clear()
        }
        // Both coordinates must already be set, or the !! unwrapping throws.
        val disposable = reverseGeocodingUseCase.execute(ReverseGeocodingUseCase.ReverseGeocodingRequest(latitude!!, longitude!!))
                .observeOn(uiThread)
                .subscribeOn(ioThread)
                .subscribe({ this.onGeocodeResult(it) }, { this.onGeocodeError(it) })

        geocodeSubscription.add(disposable)
    }

    fun confirmLocation() {
        Session.setLatLng(latitude, longitude);
        Session.setOnline(true)
        // The Session receives the raw values, which may be null; the cart falls back to the fixed
        // coordinates instead.
        cartManager.location = DeliveryLocation(latitude ?: 15.5888852, longitude ?: 32.5243864)
    }

    fun detachView() {
        view = null;
        // Pending callbacks are cancelled, and any later view calls become no-ops through the
        // nullable view.
        clearSubscriptions()
    }

    fun updateLocation(longitude: Double?, latitude: Double?, source: LocationSource, zoom: Boolean) {
        this.latitude = latitude
        this.longitude = longitude
        this.source = source
        // Before the map is ready only the fields change, and onMapReady later moves the camera to
        // them. Zooming needs non-null coordinates.
        if (mapReady) {
            if (zoom) {
                view?.moveCamera(17.0f, latitude!!, longitude!!)
            }
            view?.onCameraIdle()
        }
    }

    fun onCameraMove(latitude: Double, longitude: Double, zoom: Boolean) {
        // Trace text is built but not logged
        "updateLocationByCameraMove $latitude,$longitude zoom: $zoom"
        // The arguments are passed in updateLocation's longitude-first order.
        updateLocation(longitude, latitude, LocationSource.LAST_SELECTED_LOCATION, zoom)
    }
}
