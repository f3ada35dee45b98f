/*
 * Lets the user choose a location on a Google map and confirm it. The map centre is reported to a
 * LocationPresenter, which answers through the LocationView methods moveCamera, showAddress,
 * onLocationPrepared and onCameraIdle. onCreate injects and attaches the presenter, reports the
 * current permission state and asks for the map asynchronously. onMapReady then runs the Dexter
 * permission request, styles the map and installs the camera-idle listener. After a grant,
 * ensureLocationEnabled may send the user through a settings dialog whose result returns through
 * onActivityResult with request code 9000, and onLocationPrepared centres the map on the last
 * known fix or on a one-shot live update.
 */
package sd.lemon.deeplinks.locationhandler

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import di.DaggerLocationHandlerComponent
import di.LocationHandlerModule
import events.PermissionDeniedEvent
import events.PermissionGrantedEvent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_location_handler.*
import app.location.LocationPresenter
import app.location.LocationView
import org.greenrobot.eventbus.EventBus
import app.places2.PlaceItem
import app.lemon.R
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.ViewUtil
import sd.lemon.place.PlaceActivity

class LocationHandlerActivity : BaseActivity(), OnMapReadyCallback, LocationView {

    /**
     * Assigned only in onMapReady; moveCamera, onCameraIdle and the idle listener all use it
     * directly.
     */
    private lateinit var map: GoogleMap
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Holds the single accuracy circle so the previous one can be removed before a new one is
     * added.
     */
    private var locationCircle: Circle? = null
    /**
     * Kept in a field so the callback can unregister itself and onStop can unregister it; replaced
     * on every requestLocationUpdate call.
     */
    private var locationCallback: LocationCallback? = null

    @Inject lateinit var presenter: LocationPresenter

    /**
     * Registered as a property initializer so it exists before the activity starts, which the
     * Activity Result API requires. Only RESULT_OK is handled: the PlaceItem serialized under
     * "SELECTED_PLACE" is read, its name replaces the address text when it is non-empty, and its
     * coordinates go to the presenter. Any other result leaves the map as it is.
     */
    private val placePickerLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val data =
                    result.data
                        ?.getSerializableExtra("SELECTED_PLACE") as PlaceItem?
                val name = data!!.name
                val add = data.address
                val finalPosition = LatLng(data.latitude!!, data.longitude!!)
                if (!TextUtils.isEmpty(name)) {
                    txtAddress.text = name
                }
                // The true flag matches the flag used for device location fixes; the camera-idle
                // listener passes false.
                presenter.onCameraMove(finalPosition.latitude, finalPosition.longitude, true)
            }
        }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        // The permission request is started only here, after map has been assigned, so a grant
        // that leads on to onLocationPrepared runs with the map already set.
        requestLocationPermission()
        presenter.onMapReady()
        val uiMode = resources.configuration.uiMode
        // Masking keeps only the night bits of uiMode; the dark raw style is loaded only for
        // UI_MODE_NIGHT_YES, and other modes keep the default style.
        val nightMode = uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK
        if (nightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES) {
            map.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    this,
                    R.raw.dark_map_style,
                ),
            )
        }
        // Runs each time the camera settles, including after programmatic moves from moveCamera.
        // The new centre is handed over with the flag false before reverseGeocode is called, so
        // the presenter already holds the position it should look up.
        map.setOnCameraIdleListener {
            val position = map.cameraPosition
            val target = position.target

            val lat = target.latitude
            val lng = target.longitude
            "Map Idle - new location: $lat,$lng"

            presenter.onCameraMove(lat, lng, false)
            presenter.reverseGeocode()
        }
        map.uiSettings.isCompassEnabled = true

        // Both helpers reposition built-in views inside the map fragment; their try blocks mean
        // that if those views are not found, the layout is left unchanged.
        adjustZoomButtonLayout()
        adjustLocateButtonLayout()

        // This btnLocate is the layout's own button, not the local of the same name in
        // adjustLocateButtonLayout; a click does nothing without permission because
        // onLocationPrepared returns early.
        btnLocate.setOnClickListener { onLocationPrepared() }
    }

    /**
     * Replaces the built-in my-location layer with a circle of 100 m radius around the presenter's
     * current point. The circle is drawn only when fine location is granted. Stroke width is 0, so
     * only the fill is visible.
     */
    override fun onCameraIdle() {
        map.isMyLocationEnabled = false
        if (hasLocationPermission()) {
            locationCircle?.remove()
            locationCircle =
                map.addCircle(
                    CircleOptions()
                        .center(
                            LatLng(
                                presenter.getLatLng().latitude,
                                presenter.getLatLng().longitude,
                            ),
                        ).radius(100.0)
                        .strokeWidth(0f)
                        .strokeColor(Color.parseColor("#156BA821"))
                        .fillColor(Color.parseColor("#156BA821")),
                )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in setupToolbar behaves like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        applyTransparentStatusBar()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_handler)

        applyToolbarTopInset()

        // getMapAsync delivers onMapReady later on the main thread, so map must not be used in the
        // rest of onCreate.
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(this)
        // Injection has to come before attachView, because presenter is lateinit and is only set
        // by inject.
        initDaggerComponent()
        setupToolbar()

        presenter.attachView(this)
        // Tells the presenter the permission state before any dialog is shown; a later grant is
        // announced only through the sticky EventBus event.
        val granted = hasLocationPermission()
        presenter.onLocationPermissionResult(granted)

        btnSelectLocation
            .setOnClickListener {
                // The presenter is told to confirm before the activity closes; the result is
                // RESULT_OK with no data Intent.
                presenter.confirmLocation()
                setResult(RESULT_OK)
                finish()
            }
        cvSearch
            .setOnClickListener {
                placePickerLauncher.launch(
                    Intent(
                        this,
                        PlaceActivity::class.java,
                    ),
                )
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 9000 is the request code used both by the system-settings fallback and by the resolution
        // dialog. In either case location is checked again on return, whatever resultCode is, and
        // the flow continues only if location is now on.
        if (requestCode == 9000) {
            val locationManager =
                getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (LocationManagerCompat.isLocationEnabled(locationManager)) {
                onLocationPrepared()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun onLocationPrepared() {
        // This check is what backs the MissingPermission suppression above.
        if (!hasLocationPermission()) {
            return
        }

        // lastLocation can be null when there is no recent fix, in which case a live update is
        // requested instead.
        fusedLocationClient.lastLocation.addOnSuccessListener { location ->
            if (location != null) {
                presenter.onCameraMove(location.latitude, location.longitude, true)
            } else {
                requestLocationUpdate()
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun requestLocationUpdate() {
        if (!hasLocationPermission()) {
            return
        }
        // A 300 ms interval and zero minimum displacement make the first fix arrive quickly; the
        // callback unregisters after its first result, so it acts as a one-shot request.
        val locationRequest =
            LocationRequest.create().apply {
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                setInterval(300L)
                setFastestInterval(300L)
                smallestDisplacement = 0f
            }
        locationCallback =
            object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult?) {
                    locationResult?.let {
                        // Updates are removed before the camera move, and only the first location
                        // in the batch is used.
                        fusedLocationClient.removeLocationUpdates(locationCallback)
                        presenter.onCameraMove(
                            locationResult.locations.get(0).latitude,
                            locationResult.locations.get(0).longitude,
                            true,
                        )
                    }
                }
            }

        // The main looper makes the callback run on the UI thread, where the presenter and map
        // calls happen.
        fusedLocationClient
            .requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    /**
     * Keeps at most the first three comma-separated parts, each trimmed and joined with ", ". For
     * example "A , B,C, D" becomes "A, B, C". An empty name shows "--".
     */
    override fun showAddress(name: String) {
        val out =
            if (!TextUtils.isEmpty(name)) {
                val arrCompName = name.split(",")
                val arrTitleDesc = StringBuilder()
                var cnt = 0
                for (namePart in arrCompName) {
                    if (cnt == 3) {
                        break
                    }
                    // Post-increment: the first part sees cnt 0 and gets no separator, and later
                    // parts are prefixed with ", ".
                    arrTitleDesc.append(if (cnt++ > 0) ", " else "").append(namePart.trim())
                }
                arrTitleDesc.toString()
            } else {
                "--"
            }
        txtAddress.text = out
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initDaggerComponent() {
        DaggerLocationHandlerComponent
            .builder()
            .appComponent(appComponent)
            .locationHandlerModule(LocationHandlerModule())
            .build()
            .inject(this)
    }

    /**
     * Moves instantly without animation; the camera-idle listener then fires and reports the new
     * centre with the flag false.
     */
    override fun moveCamera(
        zoomLevel: Float,
        latitude: Double,
        longitude: Double,
    ) {
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(latitude, longitude),
                zoomLevel,
            ),
        )
    }

    /**
     * If a rationale is needed, a non-cancelable dialog continues or cancels the request token. A
     * grant posts a sticky PermissionGrantedEvent and goes on to ensureLocationEnabled. A denial
     * shows a snackbar and posts a sticky PermissionDeniedEvent. Sticky posting lets subscribers
     * that register later still receive the last event.
     */
    private fun requestLocationPermission() {
        val permissionListener =
            object : PermissionListener {
                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest,
                    token: PermissionToken,
                ) {
                    // Both typeface arguments use the part of app_font after its first "/".
                    MaterialDialog
                        .Builder(this@LocationHandlerActivity)
                        .typeface(
                            getString(R.string.app_font).split("/")[1],
                            getString(R.string.app_font).split("/")[1],
                        ).title(R.string.location_permission)
                        .content(R.string.location_permission_needed_for_nearby)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .iconRes(R.mipmap.ic_launcher)
                        .cancelable(false)
                        .onPositive { dialog, _ ->
                            dialog.dismiss()
                            token.continuePermissionRequest()
                        }.onNegative { dialog, _ ->
                            dialog.dismiss()
                            token.cancelPermissionRequest()
                        }.show()
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse) {
                    "onPermissionGranted: ${response.permissionName}"

                    // Fine location is checked again before the grant event is posted and the
                    // location flow starts.
                    if (ContextCompat.checkSelfPermission(
                            this@LocationHandlerActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        EventBus.getDefault().postSticky(PermissionGrantedEvent())
                        ensureLocationEnabled()
                    }
                }

                override fun onPermissionDenied(response: PermissionDeniedResponse) {
                    "onPermissionDenied: ${response.permissionName}"

                    val view = findViewById<View>(R.id.contentView)!!
                    Snackbar
                        .make(
                            view,
                            R.string.location_permission_denied_nearby,
                            Snackbar.LENGTH_LONG,
                        ).setAction(R.string.dismiss) {}
                        .show()
                    EventBus.getDefault().postSticky(PermissionDeniedEvent())
                }
            }

        Dexter
            .withActivity(this)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(permissionListener)
            .check()
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Stops any pending one-shot update when the activity leaves the foreground; nothing restarts
     * it when the activity returns.
     */
    override fun onStop() {
        super.onStop()
        locationCallback?.let { fusedLocationClient.removeLocationUpdates(it) }
    }

    // The map's built-in controls are looked up by their internal view ids
    private fun adjustZoomButtonLayout() {
        // Anchors the zoom control to the top and right with a 70 dp top margin and a 16 dp right
        // margin; a failed lookup or cast is caught and ignored.
        try {
            val mapFragment = findViewById<View>(R.id.map)
            val zoomControls = mapFragment.findViewById<View>("1".toInt()).parent as View
            val zoomInButton = zoomControls.findViewById<View>("2".toInt())
            val layoutParamsZoomCtrl = zoomInButton.layoutParams as RelativeLayout.LayoutParams
            // A value of 0 clears the bottom, left, start and end anchors so that only the top and
            // right anchors added next apply.
            layoutParamsZoomCtrl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            layoutParamsZoomCtrl.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            layoutParamsZoomCtrl.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            layoutParamsZoomCtrl.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
            layoutParamsZoomCtrl.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            layoutParamsZoomCtrl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            layoutParamsZoomCtrl.marginStart =
                ViewUtil
                    .dpToPx(16)
            layoutParamsZoomCtrl.setMargins(
                ViewUtil
                    .dpToPx(0),
                ViewUtil
                    .dpToPx(70),
                ViewUtil
                    .dpToPx(16),
                ViewUtil
                    .dpToPx(0),
            )
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Same repositioning as for the zoom control, but with a 120 dp top margin so this button sits
     * below it.
     */
    private fun adjustLocateButtonLayout() {
        try {
            val mapFragment = findViewById<View>(R.id.map)
            val zoomControls = mapFragment.findViewById<View>("1".toInt()).parent as View
            val btnLocate = zoomControls.findViewById<View>("5".toInt())
            val layoutBtnLocate = btnLocate.layoutParams as RelativeLayout.LayoutParams
            layoutBtnLocate.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            layoutBtnLocate.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            layoutBtnLocate.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            layoutBtnLocate.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
            layoutBtnLocate.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            layoutBtnLocate.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            layoutBtnLocate.marginStart =
                ViewUtil
                    .dpToPx(16)
            layoutBtnLocate.setMargins(
                ViewUtil.dpToPx(0),
                ViewUtil
                    .dpToPx(120),
                ViewUtil
                    .dpToPx(16),
                ViewUtil.dpToPx(0),
            )
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * If location is on, the flow goes straight to onLocationPrepared. If it is off, a
     * non-cancelable dialog asks the user: "yes" tries the Play services settings check and opens
     * the system location settings with code 9000 if that call throws, and "no" does nothing.
     */
    private fun ensureLocationEnabled() {
        val locationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!LocationManagerCompat.isLocationEnabled(locationManager)) {
            AlertDialog.Builder(this).apply {
                setTitle(R.string.location_off_msg_title)
                setMessage(R.string.location_off_msg_body)
                setCancelable(false)
                setPositiveButton(R.string.yes) { dialog, id ->
                    try {
                        requestLocationSettings()
                    } catch (e: Exception) {
                        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 9000)
                    }
                }
                setNegativeButton(R.string.no) { dialog, id -> }
                show()
            }
        } else {
            onLocationPrepared()
        }
    }

    /**
     * Asks Play services whether the settings satisfy a high-accuracy request. If they do and
     * location is usable, the flow continues. A resolvable failure opens the system dialog, whose
     * result comes back through onActivityResult with 9000. Other failures, and a
     * SendIntentException, produce no action.
     */
    private fun requestLocationSettings() {
        val locationRequest =
            LocationRequest.create().apply {
                setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            }
        val builder =
            LocationSettingsRequest
                .Builder()
                .addLocationRequest(locationRequest)

        val client = LocationServices.getSettingsClient(this)
        val task = client.checkLocationSettings(builder.build())

        task.addOnSuccessListener { response ->
            if (response.locationSettingsStates.isLocationUsable()) {
                onLocationPrepared()
            }
        }

        task.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    exception.startResolutionForResult(this, 9000)
                } catch (sendEx: IntentSender.SendIntentException) {
                }
            }
        }
    }

    companion object {
        /**
         * Lets Java callers reach createIntent as a static method.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, LocationHandlerActivity::class.java)
    }
}
