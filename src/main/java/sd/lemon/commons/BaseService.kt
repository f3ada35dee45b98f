package sd.lemon.commons

import android.app.Service
import android.content.Intent
import android.os.IBinder
import sd.lemon.app.LemonApp
import sd.lemon.app.di.AppComponent

/**
 * Base of the app's started services: gives them the application's component for injection.
 * The services are started, never bound.
 */
abstract class BaseService : Service() {

    protected val appComponent: AppComponent
        // Assumes the application class is LemonApp; the cast throws otherwise.
        get() = (application as LemonApp).appComponent

    override fun onBind(intent: Intent?): IBinder? = null
}
