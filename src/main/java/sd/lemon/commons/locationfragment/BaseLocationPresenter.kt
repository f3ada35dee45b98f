/*
 * Keeps the map's chosen location and the source it came from, driven by view callbacks for map
 * readiness, API connection, permission results, location fixes and camera moves. Each accepted
 * position is stored, posted on EventBus as OnLocationSelectedEvent and, once the map is ready,
 * used to move the camera.
 */
package sd.lemon.commons.locationfragment

abstract class BaseLocationPresenter<V : BaseLocationView> {

    protected var view: V? = null

    protected var mLatitude: Double? = null
    protected var mLongitude: Double? = null

    protected var isMapReady = false
    private var isGoogleServiceConnected = false
    private var mPermissionGranted = false

    /**
     * LAST_SELECTED_LOCATION blocks last-known fixes, while LAST_KNOWN_LOCATION lets a live fix
     * replace the position.
     */
    private var locationSource: LocationSource? = null

    open fun bindView(view: V) {
        this.view = view
    }

    open fun unbindView() {
        this.view = null
    }

    /**
     * Only a non-null latitude sets the source to LAST_SELECTED_LOCATION; otherwise the source
     * keeps its earlier value.
     */
    fun initBase(
        latitude: Double?,
        longitude: Double?,
        accessFineLocationGranted: Boolean
    ) {
        isMapReady = false
        isGoogleServiceConnected = false
        mPermissionGranted = accessFineLocationGranted
        mLatitude = latitude
        mLongitude = longitude
        if (latitude != null)
                locationSource = LocationSource.LAST_SELECTED_LOCATION
    }

    /**
     * Posts the event even before the map is ready; the camera and my-location button are touched
     * only once isMapReady is set.
     */
    private fun updateLocation(
        lat: Double,
        lng: Double,
        locationSource: LocationSource,
        zoomLevel: Float = 14f,
        moveCamera: Boolean = true
    ) {
        mLatitude = lat
        mLongitude = lng
        this.locationSource = locationSource
        org.greenrobot.eventbus.EventBus.getDefault()
            .post(OnLocationSelectedEvent(mLatitude, mLongitude))
        if (isMapReady) {
            if (moveCamera)
                view?.zoomTo(zoomLevel, mLatitude, mLongitude)
            view?.showMapLocationButton()
        }
    }

    /**
     * Tagged GPS_LOCATION, so after any camera change a later live fix no longer replaces the
     * position.
     */
    fun onCameraChange(latitude: Double, longitude: Double, zoom: Float) {
        val key = "onCameraChange $latitude,$longitude"
        updateLocation(
            latitude, longitude,
            LocationSource.GPS_LOCATION,
            zoom,
            false
        )
    }

    fun onGoogleServiceConnected() {
        isGoogleServiceConnected = true
        if (mPermissionGranted)
            view?.requestLocationUpdate()
    }

    /**
     * A fix is applied only when no position exists or the current one is last-known; updates stop
     * either way, so one fix ends them.
     */
    fun onLocationChangedFix(latitude: Double, longitude: Double) {
        val key = "onLocationChangedFix $latitude,$longitude"
        when {
            mLatitude == null || (mLongitude == null) || (locationSource == LocationSource.LAST_KNOWN_LOCATION) ->
                updateLocation(latitude, longitude, LocationSource.GPS_LOCATION)
        }
        view?.stopLocationRequest()
    }

    /**
     * Falls back to the fixed city center, tagged CITY_CENTER, which a later fix will not override
     * because both coordinates are set.
     */
    fun onLocationPermissionDenied() {
        mPermissionGranted = false
        updateLocation(mCenterLat, mCenterLng, LocationSource.CITY_CENTER)
    }

    fun onLocationPermissionGranted() {
        mPermissionGranted = true
        if (isMapReady)
            view?.showMapLocationButton()
        if (isGoogleServiceConnected)
            view?.requestLocationUpdate()
    }

    /**
     * With no stored position the camera goes to the city center at zoom 12.5; otherwise to the
     * stored position at zoom 14.
     */
    fun onMapReady() {
        isMapReady = true
        when {
            (mLatitude == null || (mLongitude == null)) ->
                view?.zoomTo(mCenterZoomLevel, mCenterLat, mCenterLng)
            else ->
                view?.zoomTo(14f, mLatitude, mLongitude)
        }

        if (mPermissionGranted)
            view?.showMapLocationButton()
    }

    fun updateLastKnowLocation(latitude: Double, longitude: Double) {
        if (locationSource != LocationSource.LAST_SELECTED_LOCATION)
            updateLocation(latitude, longitude, LocationSource.LAST_KNOWN_LOCATION)
    }

    companion object {
        private const val TAG = "BaseLocationPresenter"

    }

    enum class LocationSource {
        LAST_KNOWN_LOCATION, GPS_LOCATION, LAST_SELECTED_LOCATION, CITY_CENTER
    }

      private val mCenterZoomLevel = 12.5f
      protected val mCenterLat = 15.5888852
      protected val mCenterLng = 32.5243864
}
