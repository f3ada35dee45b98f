/*
 * Lets the user choose a point on a Google map and returns its coordinates as the activity result.
 * onCreate sets up the map fragment, toolbar, injected presenter and confirm button, then passes
 * any starting coordinates and range from the intent to the presenter. The presenter then drives
 * the screen through the LocationPickerView callbacks: moving the camera, drawing the range
 * circle, switching between the confirm button and the out-of-range message, showing an address,
 * and finally showLocation. Camera-idle events and places returned from the search screen both
 * send coordinates back to the presenter. The map field is only assigned in onMapReady, so
 * moveCamera or drawRange called before that throws.
 */
package sd.lemon.place.picker

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.button.MaterialButton

import javax.inject.Inject

import app.places2.PlaceItem

import location.picker.LocationPickerPresenter
import location.picker.LocationPickerView

import place.picker.di.PlacePickerComponentImpl
import place.picker.di.PlacePickerModule

import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseActivity
import sd.lemon.commons.ViewUtil
import sd.lemon.place.PlaceActivity

class PlacePickerActivity : BaseActivity(), OnMapReadyCallback, LocationPickerView {

    private lateinit var map: GoogleMap
    /**
     * Holds the circle added by the most recent drawRange call.
     */
    private var circle: Circle? = null

    /**
     * Filled by initDaggerComponent, which onCreate runs before attachView and before any
     * presenter call.
     */
    @Inject
    lateinit var presenter: LocationPickerPresenter

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.applyTransparentStatusBar()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_picker)
        super.applyToolbarTopInset()

        // The map arrives later through onMapReady; the cast throws if the fragment with this id
        // is not a SupportMapFragment.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map)
        (mapFragment as SupportMapFragment).getMapAsync(this)

        initToolbar()
        initDaggerComponent()
        setupConfirmButton()

        presenter.attachView(this)

        // Both extras must be present; the 0.0 defaults are never used because presence is checked
        // first.
        if (intent.hasExtra("EXTRA_LAT") && intent.hasExtra("EXTRA_LNG")) {
            val lat = intent.getDoubleExtra("EXTRA_LAT", 0.0)
            val lng = intent.getDoubleExtra("EXTRA_LNG", 0.0)
            presenter.onIntentLocation(lat, lng, true)
        }
        if (intent.hasExtra("EXTRA_RANGE")) {
            val range = intent.getIntExtra("EXTRA_RANGE", 0)
            // A range of 0 is passed as null, so EXTRA_RANGE=5 gives setRange(5) and EXTRA_RANGE=0
            // gives setRange(null).
            presenter.setRange(if (range == 0) null else range)
        }

        // Request code 1 is the one onActivityResult checks for a returned place.
        findViewById<TextView>(ResourceIds.searchPlaceText).setOnClickListener {
            val intent = Intent(this, PlaceActivity::class.java)
            intent.putExtra("EXTRA_SOURCE", "PlacePickerActivity")
            startActivityForResult(intent, 1)
        }
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        val actionBar = supportActionBar
        actionBar?.setTitle(R.string.pick_location)
        actionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupConfirmButton() {
        // The safe call skips the listener if the layout has no confirm button.
        findViewById<MaterialButton>(ResourceIds.confirmButton)?.setOnClickListener {
            presenter.showCurrentLocation()
        }
    }

    // Moves a built-in map control, found by its internal view id, to the top end corner.
    private fun layoutControlsAt120() {
        // Any failure, such as a missing view, a null parent or layout params that are not
        // RelativeLayout params, is caught, and the control keeps its default place.
        try {

            val mapView = findViewById<View>(R.id.map)
            // The parent of the view with this numeric id is searched for the sibling control that
            // gets moved.
            val zoomControl = mapView.findViewById<View>("1".toInt())
            val parent = zoomControl.parent as View
            val targetView = parent.findViewById<View>("5".toInt())
            val params = targetView.layoutParams as RelativeLayout.LayoutParams
            // Passing 0 clears the bottom, left, start and end rules from the default layout, so
            // only the top and right alignment remain.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            params.marginStart = ViewUtil.dpToPx(16)
            // Puts the control 120 dp below the top edge and 16 dp in from the right, with values
            // converted through ViewUtil.dpToPx.
            params.setMargins(
                ViewUtil.dpToPx(0),
                ViewUtil.dpToPx(120),
                ViewUtil.dpToPx(16),
                ViewUtil.dpToPx(0)
            )
        } catch (ex: Exception) {
            ex.message
        }
    }

    /**
     * Same steps as layoutControlsAt120, but for the sibling with view id 2, placed 70 dp from the
     * top.
     */
    private fun layoutControlsAt70() {
        try {

            val mapView = findViewById<View>(R.id.map)
            val zoomControl = mapView.findViewById<View>("1".toInt())
            val parent = zoomControl.parent as View
            val targetView = parent.findViewById<View>("2".toInt())
            val params = targetView.layoutParams as RelativeLayout.LayoutParams
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_START, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_END, 0)
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            params.marginStart = ViewUtil.dpToPx(16)
            params.setMargins(
                ViewUtil.dpToPx(0),
                ViewUtil.dpToPx(70),
                ViewUtil.dpToPx(16),
                ViewUtil.dpToPx(0)
            )

        } catch (ex: Exception) {
            ex.message
        }
    }

    /**
     * Builds the component from BaseActivity's appComponent and a new PlacePickerModule, then
     * injects the presenter field.
     */
    private fun initDaggerComponent() {
        PlacePickerComponentImpl.builder()
            .appComponent(appComponent)
            .placePickerModule(PlacePickerModule())
            .build()
            .inject(this)
    }

    /**
     * Returns the picked coordinates under the same EXTRA_LAT and EXTRA_LNG keys that onCreate
     * reads, then closes the screen.
     */
    override fun showLocation(latitude: Double?, longitude: Double?) {
        val intent = Intent()
        intent.putExtra("EXTRA_LAT", latitude)
        intent.putExtra("EXTRA_LNG", longitude)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Together with showOutOfRange, this keeps exactly one of the confirm button and the
     * out-of-range message visible.
     */
    override fun showInRange() {
        findViewById<MaterialButton>(ResourceIds.confirmButton).visibility = View.VISIBLE
        findViewById<TextView>(ResourceIds.outOfRangeMessage).visibility = View.GONE
    }

    /**
     * Only makes the button clickable again; its visibility is left to showInRange and
     * showOutOfRange.
     */
    override fun enableLocationUi() {
        findViewById<MaterialButton>(ResourceIds.confirmButton)?.run {
            isClickable = true
        }
    }

    override fun showOutOfRange() {
        findViewById<MaterialButton>(ResourceIds.confirmButton).visibility = View.GONE
        findViewById<TextView>(ResourceIds.outOfRangeMessage).visibility = View.VISIBLE
    }

    override fun showAddress(name: String) {
        // For example, "A,B,C,D" becomes "A, B, C", and an empty name shows "--".
        val fullAddress = if (!TextUtils.isEmpty(name)) {
            val addressParts = name.split(",")
            val shortAddress = StringBuilder()

            // Keep at most the first three parts of the address
            for (i in addressParts.indices) {
                if (i == 3) break
                shortAddress.append(addressParts[i])
                // A separator goes only after the first two parts and never after the last one, so
                // "A,B" gives "A, B".
                if (i < 2 && i < addressParts.size - 1) shortAddress.append(", ")
            }
            shortAddress.toString()
        } else
            "--"

        findViewById<TextView>(ResourceIds.addressText).text = fullAddress
    }

    override fun moveCamera(
        zoomLevel: Float,
        latitude: Double,
        longitude: Double
    ) {
        map.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(latitude, longitude), zoomLevel
            )
        )
    }

    /**
     * Circle radius is in metres, so range counts as kilometres: a range of 5 draws a 5000 m
     * circle.
     */
    override fun drawRange(latitude: Double, longitude: Double, range: Int) {
        circle = map.addCircle(
            CircleOptions()
                .center(LatLng(latitude, longitude))
                .radius(range * 1000.0)
                .strokeWidth(0f)
                .strokeColor(Color.parseColor("#15FF3232"))
                .fillColor(Color.parseColor("#15FF3232"))
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // A missing SELECTED_PLACE extra or a null coordinate throws here.
            val place = data?.getSerializableExtra("SELECTED_PLACE") as PlaceItem
            val name = place.name
            val address = place.address
            val latLng = LatLng(place.latitude!!, place.longitude!!)

            "name: $name"
            "address: $address"
            "latLng: $latLng"

            if (!TextUtils.isEmpty(name)) {
                "name: $name"
                // The place name is shown as it is, without the three-part shortening that
                // showAddress applies.
                findViewById<TextView>(ResourceIds.addressText).text = name
            }
            // Passes true as onCreate does for intent coordinates, unlike the camera-idle
            // listener, which passes false.
            presenter.onCameraMove(latLng.latitude, latLng.longitude, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // Called after map is assigned, so presenter callbacks that use the map can run from here
        // on.
        presenter.onMapReady()

        val nightModeFlags = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // The dark map style applies only when the system reports night mode.
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.dark_map_style))
        }

        // Each time the camera stops, its centre becomes the candidate location; reverseGeocode
        // runs after the presenter has received that centre.
        map.setOnCameraIdleListener {
            val lat = map.cameraPosition.target.latitude
            val lng = map.cameraPosition.target.longitude

            "Map Idle - new location: $lat,$lng"
            presenter.onCameraMove(lat, lng, false)
            presenter.reverseGeocode()
        }

        map.uiSettings.isCompassEnabled = true

        // Each call moves a different built-in control, and they run only once the map is ready.
        layoutControlsAt70()
        layoutControlsAt120()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handles the up arrow that initToolbar enables, treating it as back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


}
