/*
 * Keeps one selected delivery point on a map and pushes every change of it to the view. The point
 * can come from a saved location, a GPS fix, a search result or camera movement. Each change in
 * updateLocation broadcasts a LocationChangedEvent, reloads nearby restaurants and checks the
 * point against the delivery-zone polygons to decide whether confirm is enabled. Map-dependent
 * view calls wait for onMapReady, and zones that arrive earlier are held through
 * pendingZonesUpdate. attachView must run before initialize and before any other public call, and
 * onDestroy clears the requests held in the subscription bag.
 */
package sd.lemon.food.deliveryaddress

import android.content.res.AssetManager
import android.text.TextUtils
import io.reactivex.schedulers.Schedulers as BackgroundSchedulers
import cart.CartManager
import cart.DeliveryLocation
import com.google.android.gms.maps.model.LatLng
import org.greenrobot.eventbus.EventBus
import events.LocationChangedEvent
import geocoding.ReverseGeocodingUseCase
import app.geocoding.model.ReverseGeocodingResponse
import com.google.maps.android.PolyUtil
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers as MainSchedulerProvider
import rx.Subscriber
import rx.Subscription
import rx.schedulers.Schedulers
import schedulers.SchedulerProvider
import sd.lemon.domain.exceptions.ApiException
import sd.lemon.domain.exceptions.ConnectionException
import sd.lemon.food.domain.order.CurrentOrdersResponse
import sd.lemon.food.domain.order.GetCurrentFoodOrderUseCase
import sd.lemon.food.domain.restaurant.GetRestaurantsUseCase
import sd.lemon.food.domain.zones.DeliveryZone
import sd.lemon.food.domain.zones.GetDeliveryZonesUseCase
import sd.lemon.food.domain.zones.LemonPoint
import sd.lemon.food.domain.zones.NotifyMeUseCase
import app.config2.Session
import app.rx2.SubscriptionBag

/**
 * Every collaborator is injected here except the view, which arrives through attachView because
 * almost every path calls into it.
 */
class DeliveryAddressPresenter(
        private val getRestaurantsUseCase: GetRestaurantsUseCase,
        private val getDeliveryZonesUseCase: GetDeliveryZonesUseCase,
        private val getCurrentOrderUseCase: GetCurrentFoodOrderUseCase,
        private val notifyMeUseCase: NotifyMeUseCase,
        private val reverseGeocodingUseCase: ReverseGeocodingUseCase,
        private val cartManager: CartManager,
        private val session: Session,
        private val assetManager: AssetManager
){
    companion object {
    }

    /**
     * Reading this before attachView throws UninitializedPropertyAccessException.
     */
    lateinit private var view: DeliveryAddressView
    /**
     * These defaults are used when no point is known: by initialize, onMapReady and
     * moveToDefaultCenter, and as the cart fallback in saveSelectedLocation.
     */
    private val defaultZoom = 16.5f
    private val defaultLatitude = 15.5888852
    private val defaultLongitude = 32.5243864
    private val subscriptions = SubscriptionBag()
    /**
     * Both are null until the first location arrives. After initialize both are always set,
     * because both of its branches go through updateLocation. getCurrentLatLng and
     * reverseGeocodeCenter force-unwrap them.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    /**
     * The whole list is replaced on each zone load. An empty list imposes no restriction:
     * updateZoneState then simply enables confirm.
     */
    private val deliveryZones = ArrayList<DeliveryZone>()
    private var mapReady: Boolean = false
    private var locationRequested: Boolean = false
    private var accessFineLocationGranted: Boolean = false
    /**
     * This is set when zones load before the map exists, so that onMapReady can draw them later.
     */
    private var pendingZonesUpdate: Boolean = false
    /**
     * The source decides whether later input may replace the point; see onLocationChanged and
     * onCameraIdle.
     */
    private var locationSource: LocationSource? = null
    /**
     * This holds the in-flight reverse-geocoding call. It is set in onSubscribe so that the next
     * call can dispose it, and it is not part of the subscription bag.
     */
    private var searchSubscription: Disposable? = null
    /**
     * Only the newest restaurants request is kept, so an older response cannot overwrite a newer
     * one in the view.
     */
    private var restaurantsSubscription: Subscription? = null
    enum class LocationSource { LAST_KNOWN_LOCATION, GPS_LOCATION, LAST_SELECTED_LOCATION, KRT_CENTER }

    /**
     * This is the single path for changing the point. The order is: store the point, broadcast it,
     * move the camera only if the map exists, then reload restaurants and re-check the zone.
     * onCameraChange passes moveMap false because the camera is already at that point.
     */
    private fun updateLocation(latitude: Double, longitude: Double, locationSource: LocationSource, zoomLevel: Float, moveMap: Boolean) {
        this.latitude = latitude
        this.longitude = longitude
        this.locationSource = locationSource
        EventBus.getDefault().post(LocationChangedEvent(this.latitude, this.longitude))
        if (mapReady) {
            if (moveMap) {
                // The force-unwraps hold because both fields were assigned a few lines above.
                view.zoomTo(zoomLevel, this.latitude!!, this.longitude!!)
            }
            view.showMapLocationButton()
        }
        loadRestaurants()
        updateZoneState(latitude, longitude)
    }

    private fun cancelSearch() {
        // Clearing the bag stops any pending restaurants, zones, orders and notify requests. The
        // geocoding call is outside the bag, so it is disposed separately.
        subscriptions.clear()
        if (searchSubscription != null && !searchSubscription!!.isDisposed){
            searchSubscription!!.dispose()
        }
    }

    /**
     * Each zone's points are turned into LatLng lists and tested with PolyUtil.containsLocation.
     * With geodesic set to false, the polygon edges are treated as rhumb lines rather than
     * great-circle arcs.
     */
    private fun updateZoneState(latitude: Double, longitude: Double) {
        if (deliveryZones.size == 0){
            view.enableConfirm()
        } else {
            val polygons = ArrayList<List<LemonPoint>>()
            deliveryZones.forEach { polygons.add(it.points) }
            val coordsList = ArrayList<List<LatLng>>()
            polygons.forEach {
                //Loop through all of our points for this polygon and create a LatLng object for each
                val coords = ArrayList<LatLng>()
                it.forEach { coords.add(LatLng(it.lat, it.lng)) }
                coordsList.add(coords)
            }

            val currentLocation = LatLng(latitude, longitude)
            var insideShape = false
            for (coords in coordsList) {
                // The loop stops at the first containing polygon. For example, with three zones
                // and the point inside the second, the third is never tested.
                if (PolyUtil.containsLocation(currentLocation, coords, false)) {
                    insideShape = true
                    break
                }
            }
            if (insideShape) {
                view.enableConfirm()
            } else {
                // When the point is outside every zone, only the save progress is hidden. The
                // confirm state is left as it was.
                view.hideSaveProgress()
            }
        }
    }

    /**
     * Fetches orders for the current service category. Active orders hide the address list; no
     * active orders, or an error, show the empty state.
     */
    private fun loadCurrentOrders() {
        val serviceAreaId = session.currentService.serviceCategoryId
        val request = GetCurrentFoodOrderUseCase.Request(serviceAreaId)
        // This chain uses RxJava 1: the work runs on io and the results are delivered on the main
        // thread.
        val subscription = getCurrentOrderUseCase
                .execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<CurrentOrdersResponse>() {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        view.showEmptyState()
                    }

                    override fun onNext(currentOrdersResponse: CurrentOrdersResponse) {
                        val isInUnratedState = currentOrdersResponse.unratedOrders.isNotEmpty()
                        val isInCurrentOrderState = currentOrdersResponse.activeOrders.isNotEmpty()
                        if (isInCurrentOrderState) {
                            view.hideAddressList()
                        } else {
                            view.showEmptyState()
                        }
                    }

                })
        subscriptions.add(subscription)
    }

    /**
     * Loads the zones for the current service category, then draws them now or defers them until
     * the map is ready.
     */
    private fun loadDeliveryZones() {
        val serviceAreaId = session.currentService.serviceCategoryId
        val request = GetDeliveryZonesUseCase.Request(serviceAreaId)
        val subscription = getDeliveryZonesUseCase
                .execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    deliveryZones.clear()
                    deliveryZones.addAll(it)
                    if (mapReady) {
                        view.showDeliveryZones(deliveryZones)
                    } else {
                        pendingZonesUpdate = true
                    }
                    // The zone check is re-run because zones can arrive after the point was set,
                    // and the earlier check used the old list.
                    if (latitude != null && longitude != null) {
                        updateZoneState(latitude!!, longitude!!)
                    }
                }, {
                    // Errors are mapped as follows: ConnectionException shows a timeout,
                    // ApiException shows the server's message, and anything else shows the
                    // throwable's message, which may be null.
                    if (it is ConnectionException) {
                        view.showTimeoutMessage()
                    } else {
                        var errorMessage: String? = null
                        if (it is ApiException) {
                            val errorCode = it.apiErrorResponse.httpCode
                            errorMessage = it.apiErrorResponse.message
                        } else {
                            errorMessage = it.message
                        }
                        view.showErrorMessage(errorMessage)
                    }
                })
        subscriptions.add(subscription)
    }


    private fun loadRestaurants() {
        val request = GetRestaurantsUseCase.Request(latitude, longitude, null, session.currentService.serviceCategoryId, 0, 100)
        // The previous request is unsubscribed first, so rapid camera moves do not deliver stale
        // results.
        restaurantsSubscription?.unsubscribe()
        val subscription = getRestaurantsUseCase
                .execute(request)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    view.showRestaurants(it)
                }, {
                    if (it is ConnectionException) {
                        view.showTimeoutMessage()
                    } else {
                        var errorMessage: String? = null
                        if (it is ApiException) {
                            val errorCode = it.apiErrorResponse.httpCode
                            errorMessage = it.apiErrorResponse.message
                        } else {
                            errorMessage = it.message
                        }
                        view.showErrorMessage(errorMessage)
                    }
                })
        // The subscription is also added to the bag, so that cancelSearch stops it too.
        restaurantsSubscription = subscription
        subscriptions.add(subscription)
    }

    /**
     * A fix is accepted only when there is no point yet or the point came from
     * LAST_KNOWN_LOCATION. After initialize the point is always set, so a fix applies only once
     * onCameraIdle has marked the point LAST_KNOWN_LOCATION. Location updates are stopped after
     * every fix, whether it was accepted or not.
     */
    fun onLocationChanged(latitude: Double, longitude: Double) {
        StringBuilder().also {
            it.append("onLocationChangedFix")
            it.append(" ")
            it.append(latitude)
            it.append(",")
            it.append(longitude)
        }
        if (this.latitude == null || this.longitude == null || locationSource == LocationSource.LAST_KNOWN_LOCATION) {
            updateLocation(latitude, longitude, LocationSource.GPS_LOCATION, 17f, true)
        }
        view.stopLocationRequest()
    }

    fun moveToDefaultCenter() {
        // The flag is cleared, so a later onMapReady does not show the location button.
        accessFineLocationGranted = false
        updateLocation(defaultLatitude, defaultLongitude, LocationSource.KRT_CENTER, 17f, true)
    }

    /**
     * This method and onLocationPermissionGranted can arrive in either order. Whichever comes
     * second, with the other's flag already set, issues requestLocationUpdate.
     */
    fun onMapShown() {
        accessFineLocationGranted = true
        if (mapReady) {
            view.showMapLocationButton()
        }
        if (locationRequested) {
            view.requestLocationUpdate()
        }
    }

    /**
     * The camera goes to the known point at zoom 17, or to the defaults at defaultZoom. Any zones
     * loaded earlier are drawn once and the pending flag is cleared.
     */
    fun onMapReady() {
        mapReady = true
        if (latitude != null && longitude != null) {
            view.zoomTo(17f, latitude!!, longitude!!)
        } else {
            view.zoomTo(defaultZoom, defaultLatitude, defaultLongitude)
        }
        if (accessFineLocationGranted) {
            view.showMapLocationButton()
        }
        if (pendingZonesUpdate) {
            view.showDeliveryZones(deliveryZones)
            pendingZonesUpdate = false
        }
    }

    fun attachView(view: DeliveryAddressView) {
        this.view = view
    }

    /**
     * This throws NullPointerException if no point has been set yet.
     */
    fun getCurrentLatLng(): LatLng {
        return LatLng(latitude!!, longitude!!)
    }

    /**
     * mapReady is reset here, so updateLocation skips all camera calls until onMapReady. An
     * offline session discards the given point and falls back to the defaults. For example, with
     * lat 15.6, lng 32.5 and an online session, the point becomes LAST_SELECTED_LOCATION at zoom
     * 17. Zones and orders are reloaded on every call.
     */
    fun initialize(lat: Double?, lng: Double?, accessFineLocationGranted: Boolean) {
        // Reset state
        mapReady = false
        locationRequested = false
        this.accessFineLocationGranted = accessFineLocationGranted

        this.latitude = lat
        this.longitude = lng
        lat?.let { locationSource = LocationSource.LAST_SELECTED_LOCATION }

        if (!Session.isOnline()) {
            latitude = null
            longitude = null
        }

        if (latitude != null && longitude != null) {
            updateLocation(latitude!!, longitude!!, LocationSource.LAST_SELECTED_LOCATION, 17f, true)
        } else {
            updateLocation(defaultLatitude, defaultLongitude, LocationSource.KRT_CENTER, defaultZoom, true)
            view.hideMapLocationButton()
        }
        loadDeliveryZones()
        loadCurrentOrders()
    }

    /**
     * Sends the current point to notifyMeUseCase; the request takes longitude before latitude. On
     * success confirm is disabled. On both success and error the keyboard is hidden and loading is
     * shown.
     */
    fun notifyMe() {
        view.showConfirmButton()
        view.showSaveProgress()
        val notifyMeRequest = NotifyMeUseCase.Request(longitude, latitude)
        val subscription = notifyMeUseCase
                .execute(notifyMeRequest)
                .observeOn(SchedulerProvider.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    view.hideKeyboard()
                    view.showLoading()
                    view.disableConfirm()
                }, {
                    view.hideKeyboard()
                    view.showLoading()
                    if (it is ConnectionException) {
                        view.showTimeoutMessage()
                    } else {
                        var errorMessage: String? = null
                        if (it is ApiException) {
                            val errorCode = it.apiErrorResponse.httpCode
                            errorMessage = it.apiErrorResponse.message
                        } else {
                            errorMessage = it.message
                        }
                        view.showErrorMessage(errorMessage)
                    }
                })
        subscriptions.add(subscription)
    }

    /**
     * A search result is tagged GPS_LOCATION, so a later GPS fix does not replace it.
     */
    fun onSearchResult(latitude: Double, longitude: Double, zoomLevel: Float) {
        StringBuilder().also {
            it.append("onSearchResult")
            it.append(" ")
            it.append(latitude)
            it.append(",")
            it.append(longitude)
        }
        updateLocation(latitude, longitude, LocationSource.GPS_LOCATION, zoomLevel, true)
    }

    /**
     * Each camera change reloads restaurants, and the previous request is cancelled each time.
     * moveMap is false so the camera is not moved back onto itself.
     */
    fun onCameraChange(latitude: Double, longitude: Double, zoomLevel: Float) {
        StringBuilder().also {
            it.append("onCameraChange")
            it.append(" ")
            it.append(latitude)
            it.append(",")
            it.append(longitude)
        }
        updateLocation(latitude, longitude, LocationSource.GPS_LOCATION, zoomLevel, false)
    }

    /**
     * Unless the point is a saved selection, it is re-tagged LAST_KNOWN_LOCATION at zoom 17. That
     * tag makes the point replaceable by the next GPS fix.
     */
    fun onCameraIdle(latitude: Double, longitude: Double) {
        if (locationSource != LocationSource.LAST_SELECTED_LOCATION) {
            updateLocation(latitude, longitude, LocationSource.LAST_KNOWN_LOCATION, 17f, true)
        }
    }

    fun confirmLocation() {
        saveSelectedLocation()
        view.hideEmptyState()
    }

    /**
     * Session receives the raw values, which may be null. The cart falls back to the defaults
     * field by field. The online flag set here is what lets the next initialize keep the given
     * point.
     */
    fun saveSelectedLocation() {
        Session.setLatLng(latitude, longitude)
        Session.setOnline(true)
        cartManager.location = DeliveryLocation(latitude ?: defaultLatitude, longitude ?: defaultLongitude)
    }

    /**
     * Marking the session offline makes the next initialize ignore the point it is given.
     */
    fun saveDefaultLocation() {
        Session.setLatLng(defaultLatitude, defaultLongitude)
        cartManager.location = DeliveryLocation(defaultLatitude, defaultLongitude)
        Session.setOnline(false)
    }

    fun onLocationPermissionGranted() {
        locationRequested = true
        if (accessFineLocationGranted) {
            view.requestLocationUpdate()
        }

    }

    /**
     * Returns at once when the region disables reverse geocoding. Otherwise any previous request
     * is disposed, so only the latest address reaches the view.
     */
    fun reverseGeocodeCenter() {
        if (!session.region.isReverseGeocodingEnabled()) {
            return
        }
        if (searchSubscription != null && !searchSubscription!!.isDisposed){
            searchSubscription!!.dispose()
        }
        view.hideLoading()
        val request = ReverseGeocodingUseCase.ReverseGeocodingRequest(latitude!!, longitude!!)
        // This chain uses RxJava 2 schedulers, unlike the RxJava 1 chains above.
        reverseGeocodingUseCase.execute(request)
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(MainSchedulerProvider.mainThread())
                .subscribe(object : SingleObserver<ReverseGeocodingResponse> {

                    override fun onSuccess(response: ReverseGeocodingResponse) {
                        view.showAddressList()
                        var address: String = ""
                        // A null name leaves the address as an empty string, while an empty name
                        // gives "--".
                        response.name?.let {
                            if (!TextUtils.isEmpty(response.name)) {
                                // Only the first three comma-separated parts are kept, joined by
                                // ", ". For example, "A,B,C,D" gives "A, B, C" and "A,B" gives "A,
                                // B". The separator is added only when another kept part follows.
                                val commaCount = 3 // Show at most three parts
                                var i = 0
                                val parts = response.name!!.split(",").toTypedArray()
                                val sb = StringBuilder()
                                loop@ for (part in parts) {
                                    if (i == commaCount) {
                                        break@loop
                                    }
                                    sb.append(part)
                                    if (i < commaCount - 1 && i < parts.size - 1) sb.append(", ")
                                    i++
                                }
                                address = sb.toString()
                            } else {
                                address = "--"
                            }
                        }
                        view.showMessage(address)
                    }

                    // On failure the address list is still shown, with an empty message.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        view.showAddressList()
                        view.showMessage("")
                    }

                    // The disposable is stored as soon as the call starts, so a repeat call or
                    // onDestroy can cancel it.
                    override fun onSubscribe(d: Disposable) {
                        this@DeliveryAddressPresenter.searchSubscription = d
                    }

                })
    }

    /**
     * cancelSearch stops the requests in the bag and disposes the geocoding call.
     */
    fun onDestroy() {
        cancelSearch()
    }
}
