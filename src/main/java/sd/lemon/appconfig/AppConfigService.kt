/*
 * Fetches the app configuration each time the service receives a start command, and publishes the
 * result on the default EventBus. Dependencies are injected in onCreate, which runs before
 * onStartCommand, so the lateinit fields are set by the time loadAppConfig reads them. The request
 * runs on the io scheduler, and its result is handled on the main thread, where the session is
 * updated and subscribers are notified.
 */
package sd.lemon.appconfig

import android.content.Intent
import appconfig.di.AppConfigModule
import appconfig.di.DaggerAppConfigComponent
import app.config.api.GetAppConfigUseCase
import javax.inject.Inject
import sd.lemon.commons.BaseService
import sd.lemon.domain.exceptions.UnauthorizeException
import app.config2.Session

class AppConfigService : BaseService() {

    override fun onCreate() {
        super.onCreate()
        // This must run before any start command because getAppConfigUseCase and session are
        // lateinit and are read in loadAppConfig.
        injectComponent()
    }

    private fun injectComponent() {
        DaggerAppConfigComponent
                .builder()
                .component(appComponent)
                .module(AppConfigModule())
                .build()
                .inject(this)
    }

    @Inject
    lateinit var getAppConfigUseCase: GetAppConfigUseCase

    @Inject
    lateinit var session: Session

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        loadAppConfig()

        return super.onStartCommand(intent, flags, startId)
    }

    private fun loadAppConfig() {

        // The request always carries the fixed version code 89, not a value read at run time.
        val appConfigParm = GetAppConfigUseCase.AppConfigRequest(appVersionCode = 89)

        getAppConfigUseCase.getAppConfig(appConfigParm)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ appConfig ->

                    appConfig?.let {
                        // The region is written to the session before the config is posted on
                        // the EventBus.
                        session.setRegion(it)
                        org.greenrobot.eventbus.EventBus.getDefault().post(it)
                    }
                }, { error ->
                    error.printStackTrace()
                    // Only unauthorized errors reach EventBus subscribers; every other error is
                    // just printed.
                    if (error is UnauthorizeException) {
                        org.greenrobot.eventbus.EventBus.getDefault().post(error)
                    }
                })

    }
}
