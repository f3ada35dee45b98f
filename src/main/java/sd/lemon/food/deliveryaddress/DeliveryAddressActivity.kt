/*
 * Hosts the delivery address screen. onCreate builds the layout and toolbar, adds a
 * DeliveryAddressFragment that is seeded with coordinates when the intent carries both, and then
 * asks for fine location permission through Dexter. The outcome is published as a sticky EventBus
 * event, granted or denied, rather than handed to the fragment directly.
 */
package sd.lemon.food.deliveryaddress

import analytics.LocaleManager
import analytics.PreferencesManager
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.Dexter
import app.config2.Session
import events.LocationPermissionDeniedEvent
import events.LocationPermissionGrantedEvent
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseActivity

class DeliveryAddressActivity : BaseActivity() {

    companion object {

        /**
         * Adds no coordinate extras, so the activity falls back to newInstance(); callers that
         * want a preset location must add EXTRA_LATITUDE and EXTRA_LONGITUDE themselves.
         */
        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, DeliveryAddressActivity::class.java)
            return intent
        }
    }

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var session: Session

    private fun requestLocationPermission() {
        Dexter.withActivity(this)
            .withPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            .withListener(object : com.karumi.dexter.listener.single.PermissionListener {

                override fun onPermissionRationaleShouldBeShown(permission: com.karumi.dexter.listener.PermissionRequest, token: com.karumi.dexter.PermissionToken) {
                    // Rationale dialog; each button dismisses it and answers the permission token
                    MaterialDialog.Builder(this@DeliveryAddressActivity)
                        .title(R.string.location_permission)
                        .content(R.string.location_permission_needed_for_nearby)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .iconRes(R.mipmap.ic_launcher)
                        .cancelable(false)
                        .onPositive { dialog: MaterialDialog, which: DialogAction ->
                            dialog.dismiss()
                            // Continuing lets the system permission prompt appear. Because the
                            // dialog is not cancelable, one of the two token calls always runs.
                            token.continuePermissionRequest()
                        }
                        .onNegative { dialog: MaterialDialog, which: DialogAction ->
                            dialog.dismiss()
                            token.cancelPermissionRequest()
                        }
                        .show()
                }

                override fun onPermissionGranted(response: com.karumi.dexter.listener.PermissionGrantedResponse) {
                    StringBuilder().append("onPermissionGranted: ").append(response.permissionName)
                    // The grant is checked again through ContextCompat, so the granted event is
                    // posted only when the system reports that the permission is held.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(
                            this@DeliveryAddressActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        // Being sticky, the event stays in EventBus, so a subscriber that
                        // registers later still receives it; the denied event below works the same
                        // way.
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(LocationPermissionGrantedEvent())
                    }
                }

                override fun onPermissionDenied(response: com.karumi.dexter.listener.PermissionDeniedResponse) {
                    val snackbar = Snackbar.make(
                        findViewById<FrameLayout>(ResourceIds.contentView),
                        R.string.location_permission_denied_nearby,
                        Snackbar.LENGTH_LONG
                    )
                    // The empty lambda still shows a dismiss button, and tapping a Snackbar action
                    // closes the Snackbar.
                    snackbar.setAction(
                        R.string.dismiss
                    ) {}
                    snackbar.show()
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(LocationPermissionDeniedEvent())
                }

            }).check()
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        if (supportActionBar != null) {
            // The title is left empty; the home-as-up arrow is handled as back in
            // onOptionsItemSelected.
            supportActionBar?.setTitle("")
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.applyTransparentStatusBar()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_address)
        super.applyToolbarTopInset()
        session = Session(PreferencesManager(this), LocaleManager(this))
        initToolbar()

        val intent = intent
        val fragment: DeliveryAddressFragment
        // Both extras must be present. With only one, the fragment gets no location, and the 0.0
        // defaults never apply because hasExtra was checked first.
        fragment = if (intent != null && intent.hasExtra("EXTRA_LATITUDE")
            && intent.hasExtra("EXTRA_LONGITUDE")
        ) {
            DeliveryAddressFragment.newInstanceWithLocation(
                intent.getDoubleExtra("EXTRA_LATITUDE", 0.0),
                intent.getDoubleExtra("EXTRA_LONGITUDE", 0.0)
            )
        } else {
            DeliveryAddressFragment.newInstance()
        }

        // After recreation the fragment manager restores the earlier fragment, so adding it only
        // on a fresh start avoids a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.contentView, fragment, "delivery_address")
            .commit()
        // This runs on every creation, including after rotation, so the permission flow and its
        // events can repeat.
        requestLocationPermission()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow acts like the back button and returns to the previous screen.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
