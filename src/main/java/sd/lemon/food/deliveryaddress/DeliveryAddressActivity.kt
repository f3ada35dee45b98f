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
import q0.f_2
import app.lemon.R
import app.lemon.ResourceIds
import sd.lemon.commons.BaseActivity

/**
 * Hosts DeliveryAddressFragment and asks for fine location on creation. The outcome is not
 * returned to a caller; it is posted as LocationPermissionGrantedEvent or
 * LocationPermissionDeniedEvent.
 */
class DeliveryAddressActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            val intent = Intent(context, DeliveryAddressActivity::class.java)
            return intent
        }
    }

    lateinit var presenter: Session

    private fun requestLocationPermission() {
        Dexter.i(this)
            .c(Manifest.permission.ACCESS_FINE_LOCATION)
            .b(object : q6.a_2 {

                override fun a(permission: o6.e_2, token: n6.a_2) {
                    // Rationale dialog; each button dismisses it and answers the permission token
                    f_2.d_2(this@DeliveryAddressActivity)
                        .I(R.string.location_permission)
                        .g(R.string.location_permission_needed_for_nearby)
                        .E(R.string.ok)
                        .y(R.string.cancel)
                        .m(R.mipmap.ic_launcher)
                        .d(false)
                        .B { dialog: f_2, which: DialogAction ->
                            dialog.dismiss()
                            token.b()
                        }
                        .A { dialog: f_2, which: DialogAction ->
                            dialog.dismiss()
                            token.a()
                        }
                        .H()
                }

                override fun b(response: o6.d_2) {
                    StringBuilder().append("onPermissionGranted: ").append(response.b())
                    // The permission is checked again before the granted event is posted, so the
                    // event is sent only when fine location is actually held.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(
                            this@DeliveryAddressActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        org.greenrobot.eventbus.EventBus.getDefault().m(LocationPermissionGrantedEvent())
                    }
                }

                override fun c(response: o6.c_2) {
                    val snackbar = Snackbar.make(
                        findViewById<FrameLayout>(ResourceIds.contentView),
                        R.string.location_permission_denied_nearby,
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.setAction(
                        R.string.dismiss
                    ) {}
                    snackbar.U()
                    // Besides the snackbar, denial is also posted as an event so other listeners
                    // can react.
                    org.greenrobot.eventbus.EventBus.getDefault().m(LocationPermissionDeniedEvent())
                }

            }).a()
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(ResourceIds.toolbar))
        if (supportActionBar != null) {
            supportActionBar?.s("")
            supportActionBar?.m(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate. applyToolbarTopInset waits until after setContentView, once
        // the toolbar is in the layout.
        super.applyTransparentStatusBar()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_delivery_address)
        super.applyToolbarTopInset()
        presenter = Session(PreferencesManager(this), LocaleManager(this))
        initToolbar()

        val intent = intent
        val fragment: DeliveryAddressFragment
        // Both extras must be present; with only one, newInstance() is used. The 0.0 defaults are
        // never reached because presence is checked first.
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

        supportFragmentManager.m()
            .c(R.id.contentView, fragment, "delivery_address")
            .i()
        requestLocationPermission()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow behaves like back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
