/*
 * A map screen where the user pans to a spot, sees its address, and saves it as a Home, Work or
 * named Other favorite. The activity is the LocationView of an injected LocationPresenter.
 * Camera-idle events, search results, the my-location tap and filtered device fixes all go to the
 * presenter. It answers through the overridden view methods such as showAddress, moveCamera,
 * showMapLocationButton and showPlace. A GoogleApiClient is connected in onStart and disconnected
 * in onStop, and once connected it triggers presenter.startLocationUpdates. showPlace returns the
 * saved place to the caller and finishes.
 */
package sd.lemon.place.favoritemap

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.afollestad.materialdialogs.MaterialDialog

import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.button.MaterialButton

import app.places2.PlaceItem

import favoritelocation.LocationPresenter
import favoritelocation.LocationView

import place.favoritemap.di.DaggerFavoriteMapComponent
import place.favoritemap.di.FavoriteMapModule

import javax.inject.Inject

import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.ViewUtil
import sd.lemon.domain.place.Place
import sd.lemon.place.PlaceActivity

/**
 * Implements OnMapReadyCallback for the async map fragment and LocationView for the presenter.
 * Every view lookup uses ids from R or ResourceIds inside activity_favorite_map.
 */
class FavoriteMapActivity : BaseActivity(), OnMapReadyCallback, LocationView {

    // Views of the dialog for Home places.
    private var homeViewGroup: LinearLayout? = null
    /**
     * The dialog fields stay null until showMapView first runs and are reassigned on each call. A
     * frame's isEnabled flag marks the selected type: addFavoriteButton reads it to pick the name
     * to save.
     */
    private var homeFrameLayout: FrameLayout? = null
    private var homeImageView: ImageView? = null
    private var homeTextView: TextView? = null

    // Views of the dialog for Work places.
    private var workViewGroup: LinearLayout? = null
    private var workFrameLayout: FrameLayout? = null
    private var workImageView: ImageView? = null
    private var workTextView: TextView? = null

    // Views of the dialog for Other type places.
    private var otherViewGroup: LinearLayout? = null
    private var otherFrameLayout: FrameLayout? = null
    private var otherImageView: ImageView? = null
    private var otherTextView: TextView? = null

    /**
     * Assigned only in onMapReady. moveCamera and showMapLocationButton throw
     * UninitializedPropertyAccessException if the presenter calls them before the map is ready.
     */
    private lateinit var mMap: GoogleMap
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * The one circle drawn by showMapLocationButton. It is kept so the previous circle can be
     * removed before a new one is added.
     */
    private var myLocationCircle: Circle? = null
    /**
     * Built in initGoogleApiClient during onCreate. onStart and onStop dereference it with !!, so
     * it must be built before the activity starts.
     */
    private var googleApiClient: GoogleApiClient? = null
    /**
     * The listener last registered by requestLocationUpdate. stopLocationRequest and onStop use it
     * to unregister.
     */
    private var locationListener: LocationListener? = null

    /**
     * Filled by initDaggerComponent in onCreate. Any use before that throws.
     */
    @Inject
    lateinit var presenter: LocationPresenter

    /**
     * Builds the favorite-type dialog, shows it, then looks up its views and wires the option and
     * button listeners. A new dialog and new field values are made on each call.
     */
    override fun showMapView() {
        // Captured from apply so the click listeners below can dismiss the same dialog instance.
        var dialog: MaterialDialog? = null
        val builder = MaterialDialog.Builder(this)
        builder
                .customView(R.layout.dialog_add_place_to_favorite, false)
                .build()
                .apply {
                    dialog = this
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    show()
                }

        // Every lookup is null-safe, so a missing id leaves that field null and its listener unset
        // instead of throwing.
        val dialogView = dialog?.customView

        homeViewGroup = dialogView?.findViewById(R.id.homeViewGroup)
        homeFrameLayout = dialogView?.findViewById(R.id.homeFrameLayout)
        homeImageView = dialogView?.findViewById(R.id.homeImageView)
        homeTextView = dialogView?.findViewById(R.id.homeTextView)

        workViewGroup = dialogView?.findViewById(R.id.workViewGroup)
        workFrameLayout = dialogView?.findViewById(R.id.workFrameLayout)
        workImageView = dialogView?.findViewById(R.id.workImageView)
        workTextView = dialogView?.findViewById(R.id.workTextView)

        otherViewGroup = dialogView?.findViewById(R.id.otherViewGroup)
        otherFrameLayout = dialogView?.findViewById(R.id.otherFrameLayout)
        otherImageView = dialogView?.findViewById(R.id.otherImageView)
        otherTextView = dialogView?.findViewById(R.id.otherTextView)
        val placeNameViewGroup: LinearLayout? = dialogView?.findViewById(R.id.placeNameViewGroup)

        // The first row matches enabled views and the second matches disabled ones. ColorStateList
        // takes the first match, so the selected option gets the green tint and the rest get the
        // second colour.
        val colorStateList = arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled))

        val backgroundColorList = intArrayOf(
                Color.parseColor("#6BA821"),
                Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(this, R.color.bg_language_button)))
        )
        val iconColorList = intArrayOf(
                Color.parseColor("#6BA821"),
                Color.parseColor("#1B1C1E")
        )

        homeFrameLayout?.backgroundTintList = ColorStateList(colorStateList, backgroundColorList)
        homeImageView?.imageTintList = ColorStateList(colorStateList, iconColorList)
        workFrameLayout?.backgroundTintList = ColorStateList(colorStateList, backgroundColorList)
        workImageView?.imageTintList = ColorStateList(colorStateList, iconColorList)
        otherFrameLayout?.backgroundTintList = ColorStateList(colorStateList, backgroundColorList)
        otherImageView?.imageTintList = ColorStateList(colorStateList, iconColorList)

        // disabled by default
        selectOption(null, null)

        // Each option disables all three frames and icons, then enables its own, so at most one
        // option is enabled. Home and Work hide the name field because they save fixed keys.
        homeViewGroup?.setOnClickListener {
            selectOption(homeFrameLayout, homeImageView)
            updateTextColors(homeTextView)
            placeNameViewGroup?.visibility = View.GONE
        }

        workViewGroup?.setOnClickListener {
            selectOption(workFrameLayout, workImageView)
            updateTextColors(workTextView)
            placeNameViewGroup?.visibility = View.GONE
        }

        otherViewGroup?.setOnClickListener {
            selectOption(otherFrameLayout, otherImageView)
            updateTextColors(otherTextView)
            // Only Other uses a typed name, so only this option shows the name input.
            placeNameViewGroup?.visibility = View.VISIBLE
        }

        val addFavoriteButton: Button? = dialogView?.findViewById(R.id.addFavoriteButton)
        addFavoriteButton?.setOnClickListener {
            val placeName: EditText? = dialogView?.findViewById(R.id.placeNameEditText)
            // The branches are checked in order, and only one frame can be enabled. For example,
            // tapping Work then Add gives "addr:my_work", and Other uses the typed text as it is.
            val selectedPlaceName: String = when {
                homeFrameLayout?.isEnabled == true -> "addr:my_home"
                workFrameLayout?.isEnabled == true -> "addr:my_work"
                otherFrameLayout?.isEnabled == true -> placeName?.text.toString()
                else -> ""
            }

            // An empty value means no type was chosen, or Other was chosen with an empty name. In
            // that case the dialog stays open and a toast asks for a type.
            if (selectedPlaceName.isNotEmpty()) {
                presenter.saveFavorite(selectedPlaceName)
                // The dialog closes right after the save is requested and does not wait for its
                // outcome.
                dialog?.dismiss()
            } else {
                Toast.makeText(
                        this,
                        R.string.please_select_place_type,
                        Toast.LENGTH_SHORT
                ).show()
            }
        }

        val cancelButton: Button? = dialogView?.findViewById(R.id.cancel_button)
        cancelButton?.setOnClickListener {
            dialog?.dismiss()
        }
    }

    /**
     * Resets all three labels to the normal colour, then highlights the one given. Passing null
     * leaves all three in the normal colour.
     */
    private fun updateTextColors(textView: TextView?) {
        setNormalTextColor(workTextView)
        setNormalTextColor(homeTextView)
        setNormalTextColor(otherTextView)
        setSelectedTextColor(textView)
    }

    /**
     * Passing nulls disables all six views and enables nothing. showMapView uses this for the
     * initial no-selection state.
     */
    private fun selectOption(frameLayout: FrameLayout?, imageView: ImageView?) {
        this.disableView(homeFrameLayout)
        this.disableView(homeImageView)
        this.disableView(workFrameLayout)
        this.disableView(workImageView)
        this.disableView(otherFrameLayout)
        this.disableView(otherImageView)

        this.enableView(frameLayout)
        this.enableView(imageView)
    }

    private fun setNormalTextColor(textView: TextView?) {
        textView?.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText))
    }

    private fun setSelectedTextColor(textView: TextView?) {
        textView?.setTextColor(ContextCompat.getColor(this, R.color.colorButtonText))
    }

    private fun disableView(view: View?) {
        view?.isEnabled = false
    }

    private fun enableView(view: View?) {
        view?.isEnabled = true
    }

    /**
     * Does nothing without fine location permission. The last known location can be null when the
     * device has no recent fix, and then the presenter is not updated.
     */
    override fun showMapContent() {
        if (!hasLocationPermission()) {
            return
        }
        LocationServices.getFusedLocationProviderClient(this).lastLocation
                .addOnSuccessListener(this) { location ->
                    if (location != null) {
                        presenter.updateLastKnownLocation(location.latitude, location.longitude)
                    }
                }
    }

    /**
     * Hands the saved place back to the caller under "ADDED_FAVORITE_PLACE" with RESULT_OK, then
     * closes the screen.
     */
    override fun showPlace(place: Place) {
        val intent = Intent()
        intent.putExtra("ADDED_FAVORITE_PLACE", place)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Makes the save button clickable again. The button is looked up through ResourceIds, and the
     * call is skipped if the view is missing.
     */
    override fun showContent() {
        findViewById<Button>(ResourceIds.saveButton)?.isClickable = true
    }

    override fun showTimeoutMessage() {
        Toast.makeText(this, R.string.timed_out, Toast.LENGTH_SHORT).show()
    }

    /**
     * Keeps at most the first three comma-separated parts and joins them with ", ". For example,
     * "A,B,C,D" gives "A, B, C" and "A,B" gives "A, B". Parts keep any spaces they already had. An
     * empty name is shown as "--".
     */
    override fun showAddress(name: String) {
        var addressToShow = name
        if (!TextUtils.isEmpty(name)) {
            val addressLine = name.split(",")
            val builtAddress = StringBuilder()
            // only the first three parts of the address are shown
            addressLine.forEachIndexed { index, line ->
                if (index < 3) {
                    builtAddress.append(line)
                } else {
                    // This return only skips the current element. Iteration continues, but every
                    // later index also lands here.
                    return@forEachIndexed
                }
                // A separator is added only after the first two kept parts, and only when another
                // part follows. This prevents a trailing ", ".
                if (index < 2 && index < addressLine.size - 1) {
                    builtAddress.append(", ")
                }
            }
            addressToShow = builtAddress.toString()
        } else {
            addressToShow = "--"
        }
        findViewById<TextView>(ResourceIds.placeNameTextView).text = addressToShow
    }

    override fun showErrorMessage(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun showMessageRes(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun hideLoading() {
        // The save button and the progress bar swap places. hideLoading and showLoading are exact
        // opposites.
        findViewById<MaterialButton>(ResourceIds.saveButton).visibility = View.VISIBLE
        findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.GONE
    }

    override fun showLoading() {
        findViewById<MaterialButton>(ResourceIds.saveButton).visibility = View.GONE
        findViewById<ProgressBar>(ResourceIds.progressBar).visibility = View.VISIBLE
    }

    override fun moveCamera(zoomLevel: Float, latitude: Double, longitude: Double) {
        // Moves the camera instantly, without animation. The move still fires the camera-idle
        // listener, which reports the new centre back to the presenter.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), zoomLevel))
    }

    /**
     * Handles the search screen started with request code 1 in onCreate. It expects a PlaceItem
     * under "SELECTED_PLACE" with latitude and longitude set, because the !! operators throw if
     * they are missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && resultCode == RESULT_OK) {
            val placeItem = (data?.getSerializableExtra("SELECTED_PLACE") as PlaceItem?)!!
            val name = placeItem.name
            val address = placeItem.address
            val latLng = LatLng(placeItem.latitude!!, placeItem.longitude!!)

            "name: $name"
            "address: $address"
            "latLng: $latLng"

            if (!TextUtils.isEmpty(name)) {
                "name: $name"
                // Shows the picked name at once. A blank name leaves the current label for address
                // resolution to fill.
                findViewById<TextView>(ResourceIds.placeNameTextView).text = name
            }
            // Passes true, as the my-location tap does. The camera-idle path passes false.
            presenter.onCameraMoved(latLng.latitude, latLng.longitude, true)
        }
    }

    /**
     * applyTransparentStatusBar runs before super.onCreate and setContentView.
     * applyToolbarTopInset runs after the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.applyTransparentStatusBar()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_map)

        super.applyToolbarTopInset()

        initGoogleApiClient()

        val map = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        map.getMapAsync(this)
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)

        setupToolbar()

        // Injection must come before the presenter block below, since presenter is lateinit.
        initDaggerComponent()

        setupSaveButton()

        with(presenter) {
            attachView(this@FavoriteMapActivity)
            // Reports the current fine-location permission state to the presenter once, right
            // after attaching.
            onPermissionResult(hasLocationPermission())
        }

        findViewById<TextView>(ResourceIds.placeSearchTextView)
                .setOnClickListener {
                    val intent = Intent(this, PlaceActivity::class.java)
                    intent.putExtra("EXTRA_SOURCE", "FavoriteMapActivity")
                    // Request code 1 is the one onActivityResult checks. The extra names this
                    // screen as the source.
                    startActivityForResult(intent, 1)
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter so later presenter work no longer reaches this destroyed
        // activity.
        presenter.detachView()
    }

    /**
     * Stores the map, notifies the presenter, applies the dark style only in night mode, and wires
     * the camera and my-location handlers.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.mMap = googleMap
        presenter.onMapReady()

        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                this.mMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.dark_map_style))
            }
            Configuration.UI_MODE_NIGHT_NO -> {
            }
            Configuration.UI_MODE_NIGHT_UNDEFINED -> {
            }
        }

        // Fires whenever the camera settles, after user gestures and after programmatic moves
        // alike. The map centre is treated as the chosen point, and its address is resolved each
        // time.
        this.mMap.setOnCameraIdleListener {
            val midLatLng = this.mMap.cameraPosition.target
            val latitude = midLatLng.latitude
            val longitude = midLatLng.longitude

            "Map Idle - new location: $latitude,$longitude"

            presenter.onCameraMoved(latitude, longitude, false)
            presenter.resolveAddress()
        }

        this.mMap.uiSettings.isCompassEnabled = true
        // Both calls move built-in map controls, found by view id under the map fragment, to the
        // top right. Any failure is caught inside them and leaves the default layout.
        positionMapControlsLow()
        positionMapControlsHigh()

        findViewById<CardView>(ResourceIds.myLocationCardView)
                .setOnClickListener {
                    // The tap is ignored without fine location permission or while the client is
                    // not connected.
                    if (!hasLocationPermission() || googleApiClient?.isConnected != true) {
                        return@setOnClickListener
                    }
                    // Can be null when no fix is available yet, and then the camera stays where it
                    // is.
                    val lastLocation = LocationServices.FusedLocationApi
                            .getLastLocation(googleApiClient)

                    if (lastLocation != null) {
                        presenter.onCameraMoved(lastLocation.latitude, lastLocation.longitude, true)
                    }
                }
    }

    /**
     * The toolbar up arrow set in setupToolbar arrives as android.R.id.home and acts like back.
     * Other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Connecting leads to onConnected in initGoogleApiClient, which asks the presenter to
        // start location updates.
        googleApiClient!!.connect()
    }

    override fun onStop() {
        super.onStop()
        // The listener is removed before the client call below, while the client still passes the
        // isConnected check.
        if (googleApiClient!!.isConnected) {
            if (locationListener != null) {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener)
            }
        }
        // Disconnects on every stop. The next onStart reconnects, and updates restart through
        // onConnected.
        googleApiClient!!.disconnect()
    }

    /**
     * Returns early while the client is missing or not connected. Any existing listener is
     * unregistered first, so only one listener is registered at a time.
     */
    override fun requestLocationUpdate() {
        if (googleApiClient == null) {
            return
        }

        if (!googleApiClient!!.isConnected) {
            return
        }

        if (locationListener != null) {
            stopLocationRequest()
        }

        // Checked again here because requestLocationUpdates needs the runtime permission.
        if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            // should never fall here if we followed the flow.
            return
        }

        locationListener = LocationListener { locationResult ->
            val latitude = locationResult.latitude
            val longitude = locationResult.longitude
            val accuracy = locationResult.accuracy

            "onLocationChangedFix: $latitude,$longitude accuracy: $accuracy"

            // Fixes without an accuracy value, or with accuracy of 200 m or more, are dropped. For
            // example, 150 m is forwarded and 250 m is ignored.
            if (locationResult.hasAccuracy() && locationResult.accuracy < 200) {
                presenter.onLocationChanged(locationResult.latitude, locationResult.longitude)
            }
        }

        // Asks for high-accuracy fixes every 300 ms with no minimum displacement, delivered to the
        // listener built above.
        with(LocationRequest.create()) {
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            setInterval(300)
            setFastestInterval(300)
            setSmallestDisplacement(0f)

            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, this, locationListener)
        }
    }

    /**
     * Unregisters the current listener but leaves the field set. A later requestLocationUpdate
     * therefore calls this again before registering a new one.
     */
    override fun stopLocationRequest() {
        locationListener?.let {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, it)
        }
    }

    /**
     * Turns off the map's built-in location layer and draws its own 100 m circle at the
     * presenter's coordinates. The previous circle is removed so only one stays on the map.
     */
    override fun showMapLocationButton() {
        mMap.isMyLocationEnabled = false

        if (hasLocationPermission()) {
            if (myLocationCircle != null) {
                myLocationCircle?.remove()
            }

            myLocationCircle = mMap.addCircle(
                    CircleOptions()
                            .center(LatLng(presenter.getLatLng().latitude, presenter.getLatLng().longitude))
                            .radius(100.0)
                            .strokeWidth(0f)
                            .strokeColor(Color.parseColor("#156BA821"))
                            .fillColor(Color.parseColor("#156BA821"))
            )
        }
    }

    /**
     * The toolbar title comes from resources, and the up arrow is handled in
     * onOptionsItemSelected.
     */
    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        supportActionBar?.setTitle(R.string.title_activity_favorite_map)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * A save tap only notifies the presenter through onViewResumed. Any further steps depend on
     * what the presenter calls back.
     */
    private fun setupSaveButton() {
        findViewById<MaterialButton>(ResourceIds.saveButton)
                ?.setOnClickListener {
                    presenter.onViewResumed()
                }
    }

    /**
     * Builds the screen's component on top of the appComponent supplied by BaseActivity and
     * injects presenter.
     */
    private fun initDaggerComponent() {
        DaggerFavoriteMapComponent.builder()
                .appComponent(appComponent)
                .module(FavoriteMapModule())
                .build()
                .inject(this)
    }

    /**
     * The client uses only the LocationServices API. Suspension and connection failure are
     * ignored, so updates start only after a successful connect.
     */
    private fun initGoogleApiClient() {
        googleApiClient = GoogleApiClient
                .Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                    override fun onConnectionSuspended(i: Int) {}
                    override fun onConnected(bundle: Bundle?) {
                        presenter.startLocationUpdates()
                    }
                })
                .addOnConnectionFailedListener { }
                .build()
    }

    /**
     * Re-anchors a sibling of the control found by id to the parent's top right, with a 70 dp top
     * margin and a 16 dp right margin.
     */
    private fun positionMapControlsLow() {
        try {
            val mapView = findViewById<View>(R.id.map)
            if (mapView != null && mapView.findViewById<View>(Integer.parseInt("1")) != null) {
                val locationButton =
                        (mapView.findViewById<View>(Integer.parseInt("1"))
                                .parent as View).findViewById<View>(Integer.parseInt("2"))
                val rlp = locationButton.layoutParams as RelativeLayout.LayoutParams
                // position on top right
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                rlp.marginStart = ViewUtil.dpToPx(16)
                rlp.setMargins(
                        ViewUtil.dpToPx(0),
                        ViewUtil.dpToPx(70),
                        ViewUtil.dpToPx(16),
                        ViewUtil.dpToPx(0)
                )
            }
        } catch (e: Exception) {
            // Any lookup or cast failure is swallowed, and the control keeps its default position.
            e.message
        }
    }

    /**
     * Same as positionMapControlsLow but for a different sibling and with a 120 dp top margin, so
     * the two controls stack down the right edge.
     */
    private fun positionMapControlsHigh() {
        try {
            val mapView = findViewById<View>(R.id.map)
            if (mapView != null && mapView.findViewById<View>(Integer.parseInt("1")) != null) {
                val locationButton =
                        (mapView.findViewById<View>(Integer.parseInt("1"))
                                .parent as View).findViewById<View>(Integer.parseInt("5"))
                val rlp = locationButton.layoutParams as RelativeLayout.LayoutParams
                // position on top right
                rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
                rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                rlp.marginStart = ViewUtil.dpToPx(16)
                rlp.setMargins(
                        ViewUtil.dpToPx(0),
                        ViewUtil.dpToPx(120),
                        ViewUtil.dpToPx(16),
                        ViewUtil.dpToPx(0)
                )
            }
        } catch (e: Exception) {
            e.message
        }
    }

    /**
     * Only ACCESS_FINE_LOCATION is checked. Coarse permission alone counts as no permission
     * everywhere in this class.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    companion object
}
