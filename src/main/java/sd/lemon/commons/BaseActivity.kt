/*
 * Supplies the common base for the app's activities. On attach it wraps the base context with the
 * chosen locale and with ViewPump, and on creation it applies the stored light, dark or system
 * theme and starts analytics. Window helpers let subclasses make the status bar transparent, pick
 * light or dark status bar icons and push the toolbar below the status bar inset. Logout clears
 * the session, the Facebook login and Branch state, then restarts on the login screen.
 */
package sd.lemon.commons

import analytics.LemonAnalytics
import analytics.LocaleContextWrapper
import analytics.LocaleManager
import analytics.PreferencesManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.config2.Session
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.branch.referral.Branch
import java.util.Locale
import app.lemon.R
import sd.lemon.app.LemonApp
import sd.lemon.app.di.AppComponent
import sd.lemon.appconfig.AppConfigService
import sd.lemon.user.login.LoginActivity
import sd.lemon.user.logout.LogoutIntentService

/**
 * Base activity holding the shared setup and helpers of the app's screens.
 */
open class BaseActivity : AppCompatActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Keeps only the night-mode bits of the incoming configuration and takes everything else,
     * including the locale set in attachBaseContext, from the base context, so the override
     * changes the night mode without replacing that locale.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        val uiMode = overrideConfiguration.uiMode
        overrideConfiguration.setTo(baseContext.resources.configuration)
        overrideConfiguration.uiMode = uiMode
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Changes the color of the status bar icons according to the current theme.
     * If the current theme is in the dark night mode, the light status bar flag is cleared so
     * the icons are shown light, but if the current theme is day mode, the flag is set so
     * dark icons colors are shown.
     */
    protected fun applyStatusBarIconColors() {
        val window = this.window
        // Infix and binds tighter than ==, so the mask is applied first and only the night bits
        // are compared.
        if (this.resources.configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES){
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    protected fun applyToolbarTopInset() {
        // Toolbar height
        val height = this.findViewById<Toolbar>(R.id.toolbar).layoutParams.height
        // Toolbar top margin
        val topMargin = Utils.convertDpToPixel(10f)

        // Each time insets reach the content container, the toolbar's top margin becomes the top
        // system inset; consuming the insets stops them being applied again further down the
        // hierarchy.
        ViewCompat.setOnApplyWindowInsetsListener(this.findViewById(R.id.content_container)) { _: View, windowInsets: WindowInsetsCompat ->
            this.findViewById<ViewGroup>(R.id.toolbar).setMarginTop(windowInsets.systemWindowInsetTop)
            windowInsets.consumeSystemWindowInsets()
        }
    }

    protected fun applyTransparentStatusBar() {
        // The translucent flag must be cleared and bar backgrounds enabled, otherwise the window
        // ignores statusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // The light status bar flag exists only from API 23, so older versions get an opaque
        // primary-dark bar with the default light icons instead of a transparent one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = Color.TRANSPARENT
            // Layout fullscreen lets content draw under the now transparent bar; the light flag
            // set here is removed again below in night mode.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

            if (this.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                window.decorView.systemUiVisibility =
                    window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Arabic maps to ar-SA and any other setting to en-US; the locale wrapper sits inside the
        // ViewPump wrapper.
        val locale = if (LocaleManager(newBase.applicationContext).isArabic()) {
            Locale("ar", "SA")
        } else {
            Locale.US
        }
        super.attachBaseContext(
            ViewPumpContextWrapper.wrap(
                LocaleContextWrapper.wrap(newBase, locale)
            )
        )
    }

    protected val appComponent: AppComponent
        get() = (application as LemonApp).appComponent

    open fun logout() {
        val session = appComponent.session()
        // The server logout is only queued for a logged-in session, and the token is read before
        // session.clear() runs.
        if (session.isLoggedIn()) {
            val intent = Intent(this, LogoutIntentService::class.java)
            intent.putExtra("EXTRA_TOKEN", session.accessToken)
            LogoutIntentService.enqueueLogout(applicationContext, intent)
        }
        session.clear()
        FacebookSdk.sdkInitialize(applicationContext)
        LoginManager.getInstance().logOut()
        Branch.getInstance().logout()

        val intent = Intent(this, LoginActivity::class.java)
        // Clearing the task makes the login screen the only activity, so Back cannot return to
        // signed-in screens.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val theme = Session(PreferencesManager(this), LocaleManager(this)).appTheme
        // Any stored value other than light or dark, including none, follows the system setting.
        AppCompatDelegate.setDefaultNightMode(
            when (theme) {
                "light" -> AppCompatDelegate.MODE_NIGHT_NO
                "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )

        // Initialize our own instance of firebase analytics.
        firebaseAnalytics = Firebase.analytics
        LemonAnalytics.init(this, firebaseAnalytics)
    }

    fun View.setMarginTop(marginTop: Int) {
        // Replaces all four margins, so left, right and bottom become zero; the cast fails if the
        // view's parent does not use margin layout parameters.
        val menuLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
        menuLayoutParams.setMargins(0, marginTop, 0, 0)
        this.layoutParams = menuLayoutParams
    }

    protected fun syncAppConfig() {
        // Starts the app config service on each call, with no extras in the intent.
        val intent = Intent(this, AppConfigService::class.java)
        startService(intent)
    }

    companion object {
        private const val TAG = "BaseActivity"
    }
}
