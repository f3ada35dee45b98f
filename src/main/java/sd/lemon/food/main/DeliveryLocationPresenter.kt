package sd.lemon.food.main

import android.text.TextUtils
import cart.CartManager
import cart.DeliveryLocation
import com.google.android.gms.maps.model.LatLng
import app.config2.Session
import geocoding.ReverseGeocodingUseCase
import app.geocoding.model.ReverseGeocodingResponse
import io.reactivex.Scheduler
import rx.schedulers.Schedulers
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.food.domain.zones.DeliveryZone
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase

class DeliveryLocationPresenter(
    private val reverseGeocodingUseCase: ReverseGeocodingUseCase,
    private val getDeliveryZonesUseCase: GetDeliveryZonesUseCase,
    private val uiThread: Scheduler,
    private val ioThread: Scheduler,
    private val session: Session,
    private val cartManager: CartManager
) {

    private var view: FoodMainView? = null

    private val subscriptions = rx.subscriptions.CompositeSubscription()
    private val geocodeSubscriptions = io.reactivex.disposables.CompositeDisposable()
    private val zones = ArrayList<DeliveryZone>()

    /**
     * In case that the user chose a location where there's no zone covering it,
     * then will fall back to this LatLng. In this case, [Session.setOnline]
     * is called with false
     */
    private val defaultLatitude = 15.5888852
    private val defaultLongitude = 32.5243864

    fun attachView(view: FoodMainView) {
        this.view = view
    }

    fun onStart() {

    }

    fun loadDeliveryZones() {
        val serviceCategoryId = session.currentService.serviceCategoryId
        val request = GetDeliveryZonesUseCase.Request(serviceCategoryId)

        val subscription = getDeliveryZonesUseCase.execute(request)
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ zones ->
                onZonesReceived(zones)
            }, { error ->

                onZonesError(error)
            })

        subscriptions.add(subscription)
    }

    fun detachView() {
        view = null
        subscriptions.clear()
        geocodeSubscriptions.clear()
    }

    fun reverseGeocodeAddress() {
        // When the region has geocoding disabled, no request is made and the displayed address is
        // left as it was.
        if (!session.region.isReverseGeocodingEnabled()) {
            return
        }

        if (!geocodeSubscriptions.isDisposed) {
            geocodeSubscriptions.clear()
        }

        val abstractGeocodingRequest = ReverseGeocodingUseCase.ReverseGeocodingRequest(Session.getLatLng().latitude, Session.getLatLng().longitude)

        val geoAddressSubscription = reverseGeocodingUseCase
                .execute(abstractGeocodingRequest)
                .observeOn(uiThread)
                .subscribeOn(ioThread)
                .subscribe({ reverseGeocodingResponse ->
                    onReverseGeocodeResponse(reverseGeocodingResponse)
                }, { throwable ->
                    onReverseGeocodeError(throwable)
                })

        geocodeSubscriptions.add(geoAddressSubscription)
    }

    private fun checkZoneBoundary(latitude: Double, longitude: Double) {
        // With no zones loaded, any location is accepted as covered.
        if (zones.size == 0) {
            // No zones loaded: accept the chosen location as it is
            Session.setOnline(true)
            cartManager.location = DeliveryLocation(latitude, longitude)
            return
        }
        val polygons = zones.map { it.points }.map { item -> item.map { LatLng(it.lat, it.lng) } }

        // The location counts as covered when it lies inside at least one zone polygon.
        val hasMatchingZone = polygons.isNotEmpty() && polygons.any { com.google.maps.android.PolyUtil.containsLocation(LatLng(latitude, longitude), it, false) }

        // Outside every zone, the cart falls back to the default coordinates and the session goes
        // offline. The chosen point is not kept.
        if (!hasMatchingZone) {
            Session.setOnline(false)
            cartManager.location = DeliveryLocation(defaultLatitude, defaultLongitude)
        } else {
            Session.setOnline(true)
            cartManager.location = DeliveryLocation(latitude, longitude)
        }
    }

    /**
     * Triggers when delivery zones are received
     *
     * @param zones The list of delivery zones to iterate over when choosing delivery
     * zone at the client side
     */
    private fun onZonesReceived(zones: List<DeliveryZone>) {
        // Zones are replaced, not appended, so reloading never mixes old and new polygons.
        this.zones.clear()
        this.zones.addAll(zones)

        // The boundary check runs only once a session location exists, and it updates the session
        // and cart even when no view is attached.
        if (Session.getLatLng() != null) {
            checkZoneBoundary(Session.getLatLng().latitude, Session.getLatLng().longitude)
        }
    }

    /**
     * Triggered when an error occurred while trying to receive delivery zones
     *
     * @param error The arisen error
     */
    private fun onZonesError(error: Throwable) {
        if (error is ConnectionException) {
            // Connection failures show the timeout message. API failures show the server's message
            // instead.
            view?.showTimeoutMessage()
        } else if (error is ApiException) {
            val responseCode = error.apiErrorResponse.httpCode

            (view ?: return).showErrorMessage(error.apiErrorResponse.message)
        } else {
            (view ?: return).showErrorMessage(error.message)
        }
    }

    /**
     * Triggers when the reverse-geocoding request returns a valid response
     *
     * @param reverseGeocodingResponse The fully retrieved geocoding data to get the address from
     */
    private fun onReverseGeocodeResponse(reverseGeocodingResponse: ReverseGeocodingResponse) {
        val fullReverseGeocodingLocation = reverseGeocodingResponse.name
        // Name field might be long, so we need short version
        val stringBuilder = StringBuilder()
        if (fullReverseGeocodingLocation == null) {
            stringBuilder.append("")
        } else {
            if (!TextUtils.isEmpty(fullReverseGeocodingLocation)) {
                val fullReverseGeocodingLocationParts = fullReverseGeocodingLocation.split(",")
                        .toTypedArray()

                var i = 0
                // At most the first three comma-separated parts are kept and ", " is only added
                // after the first two, so "A,B,C,D" becomes "A, B, C" with no separator after the
                // last kept part.
                while (i < fullReverseGeocodingLocationParts.size) {

                    if (i == 3) break

                    stringBuilder.append(fullReverseGeocodingLocationParts[i])
                    if (i < 2 && i < fullReverseGeocodingLocationParts.size - 1) stringBuilder.append(", ")

                    i++
                }
            } else {
                // A present but empty name shows "--", while a null name shows an empty address.
                stringBuilder.append("--")
            }
        }

        (view ?: return).setDeliveryAddress(stringBuilder.toString())
    }

    /**
     * Triggers when an error occurs while trying to reverse-geocode an address
     *
     * @param error The incurred error object
     */
    private fun onReverseGeocodeError(error: Throwable) {
        error.printStackTrace()
        (view ?: return).setDeliveryAddress("")
    }

    companion object
}
