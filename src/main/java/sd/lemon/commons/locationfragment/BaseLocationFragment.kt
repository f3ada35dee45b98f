/*
 * Abstract map fragment that acts as the view for a BaseLocationPresenter, connecting a Google
 * Maps SupportMapFragment, a GoogleApiClient for fused location and EventBus permission events to
 * that presenter. onViewCreated creates the presenter, builds the client and asks for the map.
 * onStart registers on EventBus and connects the client, and the connection callback lets the
 * presenter call requestLocationUpdate back. Map readiness, camera moves and location fixes are
 * forwarded to the presenter, which decides where the camera goes through zoomTo. onStop
 * unregisters, removes any location listener and disconnects.
 */
package sd.lemon.commons.locationfragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import events.LocationPermissionDeniedEvent
import events.LocationPermissionGrantedEvent

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.lemon.R
import sd.lemon.commons.BaseFragment
import sd.lemon.commons.ViewUtil

/**
 * Subclasses supply dependency setup and the presenter; P must accept the view type V that the
 * subclass implements.
 */
abstract class BaseLocationFragment<V : BaseLocationView, P : BaseLocationPresenter<V>> :
    BaseFragment(), BaseLocationView, OnMapReadyCallback {

    /**
     * Built in onViewCreated and connected in onStart, so it is null before the view exists.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    /**
     * Non-null only while location updates are registered; requestLocationUpdate uses it to avoid
     * registering twice, and it is cleared whenever updates stop.
     */
    private var mLocationListener: LocationListener? = null

    /**
     * Null until onMapReady; every map call goes through ?., so calls made earlier do nothing.
     */
    protected var mMap: GoogleMap? = null


    /**
     * Assigned in onViewCreated; the EventBus and client callbacks that use it only start from
     * onStart, after that assignment.
     */
    lateinit var basePresenter: P

    /**
     * Called before providePresenter in onViewCreated, so the presenter can come from the
     * component this sets up.
     */
    abstract fun initDaggerComponent()
    abstract fun providePresenter(): P

    /**
     * Only onConnected is forwarded to the presenter, which may then request location updates;
     * suspension and connection failure have empty handlers.
     */
    private fun initGoogleApiClient() {
        // activity!! throws if the fragment is detached; this runs from onViewCreated while it is
        // attached.
        mGoogleApiClient = GoogleApiClient.Builder(activity!!)
            .addApi(LocationServices.API)
            .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                override fun onConnected(bundle: Bundle?) {
                    basePresenter.onGoogleServiceConnected()
                }

                override fun onConnectionSuspended(i: Int) {

                }
            })
            .addOnConnectionFailedListener {

            }
            .build()
    }

    private fun initMapFragment() {
        // The layout must contain a child SupportMapFragment with id mapFragment, or the cast
        // throws; getMapAsync later calls onMapReady on this fragment.
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * Gate for enabling the my-location layer and for requesting updates; activity!! assumes an
     * attached fragment.
     */
    private fun isAccessFineLocationPermissionGranted() =
        ContextCompat.checkSelfPermission(
            activity!!,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Subclass hook called at the end of onMapReady, after all camera listeners are installed.
     */
    abstract fun onGoogleMapReady()

    /**
     * Finds the map's my-location button through nested views with fixed numeric ids and
     * re-anchors it to the top right; any failure, such as a missing view or different layout
     * params, is swallowed so map setup still finishes.
     */
    private fun moveGpsButton() {
        try {
            val locationButton = (childFragmentManager.findFragmentById(R.id.mapFragment)?.view
                ?.findViewById<View>(Integer.parseInt("1"))?.parent as View)
                .findViewById<View>(Integer.parseInt("2")) ?: return

            // Throws ClassCastException if the button's parent is not a RelativeLayout, which the
            // catch below absorbs.
            val rlp = locationButton.layoutParams as RelativeLayout.LayoutParams
            // position on top right
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            // Clearing left, start and end leaves only the right alignment, so the rules do not
            // conflict.
            rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
            rlp.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            rlp.marginStart = ViewUtil.dpToPx(16)
            // Leaves the button 80 dp from the top and 16 dp from the right edge.
            rlp.setMargins(
                ViewUtil.dpToPx(0),
                ViewUtil.dpToPx(80), ViewUtil.dpToPx(16), ViewUtil.dpToPx(0)
            )
        } catch (e: Exception) {

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        /**
         * Updates every second, and the fastest interval equals the normal one.
         */
        private const val UPDATE_INTERVAL_IN_MILLISECONDS = 1000L
        private const val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS

        private const val TAG = "BaseLocationFragment"
    }

    /**
     * Sticky subscription: a permission result posted before this fragment registered in onStart
     * is still delivered on registration, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLocationPermissionDenied(event: LocationPermissionDeniedEvent) {
        basePresenter.onLocationPermissionDenied()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLocationPermissionGranted(event: LocationPermissionGrantedEvent) {
        basePresenter.onLocationPermissionGranted()
    }

    /**
     * Called only for camera moves started by a user gesture.
     */
    abstract fun onMapCameraStarted()

    /**
     * Called whenever the camera becomes idle, including after programmatic moves.
     */
    abstract fun onMapCameraStopped()

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        basePresenter.onMapReady()

        // Masks the night bits of the UI mode; with no context the flags stay null and the default
        // map style is kept.
        val nightModeFlags = context?.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES)
            mMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.dark_map_style))

        // Each camera change reports the new target and zoom, which the presenter stores as the
        // current location without moving the camera back.
        mMap?.setOnCameraChangeListener { t ->
            val lat = t.target.latitude
            val lng = t.target.longitude

            val key = "$lat,$lng"
            basePresenter.onCameraChange(lat, lng, t.zoom)
        }


        // Moves started by the API or by app animations are not reported, so zoomTo calls do not
        // trigger onMapCameraStarted.
        mMap?.setOnCameraMoveStartedListener { reason ->
            when (reason) {
                GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE ->
                    onMapCameraStarted()
            }
        }

        mMap?.setOnCameraIdleListener {
            onMapCameraStopped()
        }

        onGoogleMapReady()
        moveGpsButton()
    }

    /**
     * Registering before connecting means permission events can reach the presenter before
     * onConnected can trigger requestLocationUpdate.
     */
    override fun onStart() {
        super.onStart()

        org.greenrobot.eventbus.EventBus.getDefault().register(this)
        mGoogleApiClient?.connect()
    }

    override fun onStop() {
        super.onStop()

        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)

        // Listener removal needs a connected client; the listener reference is cleared regardless,
        // so the next requestLocationUpdate can register again.
        if (mGoogleApiClient?.isConnected == true) {
            mLocationListener?.let {
                LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient,
                    it
                )
            }

            mGoogleApiClient?.disconnect()
        }
        mLocationListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initBase resets the presenter's map-ready and connected flags, so it must run before
        // onMapReady and onConnected reach the presenter, which both happen through later
        // callbacks.
        initDaggerComponent()
        basePresenter = providePresenter()
        initGoogleApiClient()
        initMapFragment()

        basePresenter.initBase(
            null, null,
            isAccessFineLocationPermissionGranted()
        )
    }

    /**
     * Proceeds only if the client is connected, the fragment attached, permission granted and no
     * listener registered. It first pushes the last known fix, then asks for high-accuracy
     * updates; the presenter stops them after the first fix.
     */
    override fun requestLocationUpdate() {
        if (mGoogleApiClient?.isConnected == true) {
            if (activity == null)
                return

            if (!isAccessFineLocationPermissionGranted())
                return
            if (mLocationListener != null)
                return

            LocationServices.FusedLocationApi.let { event ->
                val lastFix = event.getLastLocation(mGoogleApiClient)
                lastFix?.let {
                    val latitude = it.latitude
                    val longitude = it.longitude
                    basePresenter.updateLastKnowLocation(
                        latitude,
                        longitude
                    )
                }

                // Each live fix goes to the presenter, which calls stopLocationRequest in
                // response.
                mLocationListener = LocationListener { location ->
                    val latitude = location.latitude
                    val longitude = location.longitude
                    val key = "onLocationChangedFix: $latitude,$longitude"
                    basePresenter.onLocationChangedFix(location.latitude, location.longitude)
                }

                val locationRequest = LocationRequest.create()
                locationRequest.apply {
                    setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    setInterval(UPDATE_INTERVAL_IN_MILLISECONDS)
                    setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS)
                    // A displacement of zero delivers updates regardless of how far the device
                    // moved.
                    setSmallestDisplacement(0.toFloat())
                }

                event.requestLocationUpdates(
                    mGoogleApiClient,
                    locationRequest,
                    mLocationListener
                )
            }
        }
    }

    /**
     * The my-location layer requires location permission, so it is only enabled after checking it.
     */
    override fun showMapLocationButton() {
        if (activity == null || !isAccessFineLocationPermissionGranted())
            return
        mMap?.isMyLocationEnabled = true
    }

    /**
     * Safe to call repeatedly: with no listener it only clears the field, and removal is attempted
     * only on a connected client.
     */
    override fun stopLocationRequest() {
        if (mGoogleApiClient?.isConnected == true) {
            mLocationListener?.let {
                LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, it)
            }
        }
        mLocationListener = null
    }

    /**
     * Both coordinates are unwrapped with !!, so null values throw; the presenter passes either
     * its stored position or the city center.
     */
    override fun zoomTo(zoomLevel: Float, latitude: Double?, longitude: Double?) {
        val cameraUpdate =
            CameraUpdateFactory.newLatLngZoom(LatLng(latitude!!, longitude!!), zoomLevel)
        mMap?.moveCamera(cameraUpdate)
    }

    /**
     * Fits the bounds to the screen size with padding of 20% of the screen height, e.g. 2000 px
     * tall gives 400 px; any exception from the map call is printed and dropped.
     */
    fun zoomTo(bound: LatLngBounds, animateCamera: Boolean) {
        val height: Int = resources.displayMetrics.heightPixels
        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
            bound,
            resources.displayMetrics.widthPixels, height,
            (height * 0.2).toInt()
        )
        try {
            if (animateCamera)
                mMap?.animateCamera(cameraUpdate)
            else
            mMap?.moveCamera(cameraUpdate)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Recenters on the point while keeping the current zoom; null coordinates throw.
     */
    override fun zoomTo(latitude: Double?, longitude: Double?, animateCamera: Boolean) {
        val update = CameraUpdateFactory.newLatLng(LatLng(latitude!!, longitude!!))
        if (animateCamera)
        mMap?.animateCamera(update)
        else
        mMap?.moveCamera(update)
    }
}
