/*
 * Dagger module that builds the notification settings chain for one activity. The Retrofit client
 * qualified as LemonTaxiApi creates the settings service, and that service backs a
 * NotificationsSettingsImpl repository. The repository feeds both the get and update use cases,
 * and those use cases, plus the local notifications manager and two schedulers, make the
 * presenter. Each binding is PerActivity, so within one component both use cases share a single
 * repository and service instance.
 */
package app.notifications.di

import app.notifications.LocalNotificationsManager
import app.notifications.NotificationsSettingsPresenter
import dagger.Module
import dagger.Provides
import retrofit2.Converter
import retrofit2.Retrofit
import okhttp3.ResponseBody
import rx.Scheduler
import sd.lemon.app.di.IoThreadScheduler
import sd.lemon.app.di.LemonTaxiApi
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.UiThreadScheduler
import sd.lemon.data.notificationssettings.NotificationsSettingsImpl
import sd.lemon.data.notificationssettings.NotificationsSettingsRetrofitService
import sd.lemon.domain.ApiErrorResponse
import sd.lemon.domain.notificationssettings.GetNotificationsSettingsUseCase
import sd.lemon.domain.notificationssettings.NotificationsSettingsRepository
import sd.lemon.domain.notificationssettings.UpdateNotificationsUseCase

@Module
class NotificationsSettingsModule {

    /**
     * The UiThreadScheduler and IoThreadScheduler qualifiers let Dagger tell the two rx.Scheduler
     * parameters apart; these schedulers, the manager and Retrofit are not provided in this
     * module.
     */
    @PerActivity
    @Provides
    fun provideNotificationsSettingsPresenter(getPreferencesUseCase : GetNotificationsSettingsUseCase,
                                              editPreferencesUseCase : UpdateNotificationsUseCase,
                                              localNotificationsSettingsManager: LocalNotificationsManager,
                                              @UiThreadScheduler uiThread : Scheduler,
                                              @IoThreadScheduler ioThread: Scheduler) : NotificationsSettingsPresenter {
        return NotificationsSettingsPresenter(getPreferencesUseCase, editPreferencesUseCase,localNotificationsSettingsManager, uiThread, ioThread)
    }

    @PerActivity
    @Provides
    fun provideNotificationsSettingsRepository(notificationsPreferencesRetrofitService: NotificationsSettingsRetrofitService, converter: Converter<ResponseBody, ApiErrorResponse>): NotificationsSettingsRepository {
        return NotificationsSettingsImpl(notificationsPreferencesRetrofitService)
    }

    @PerActivity
    @Provides
    fun provideGetNotificationsSettingsUseCase(notificationsPreferencesRepository: NotificationsSettingsRepository) : GetNotificationsSettingsUseCase {
        return GetNotificationsSettingsUseCase( notificationsPreferencesRepository)
    }

    @PerActivity
    @Provides
    fun provideUpdateNotificationsUseCase(notificationsPreferencesRepository: NotificationsSettingsRepository) : UpdateNotificationsUseCase {
        return UpdateNotificationsUseCase( notificationsPreferencesRepository)
    }

    @PerActivity
    @Provides
    fun provideNotificationsSettingsRetrofitService(@LemonTaxiApi retrofit: Retrofit): NotificationsSettingsRetrofitService {
        // retrofit.create builds a proxy implementation of the service interface from its
        // annotations, so its endpoints resolve against this Retrofit instance's base URL.
        return retrofit.create(NotificationsSettingsRetrofitService::class.java)
    }


}
