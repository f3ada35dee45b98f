/*
 * Dagger module that builds the notification settings chain one step at a time: a Retrofit service
 * from the taxi API's Retrofit, a repository over that service, two use cases that both take that
 * repository, and a presenter that combines them with local notifications, the session and two
 * schedulers. Each binding is @PerActivity, so inside one component of that scope each is built
 * once, and the two use cases receive the same repository instance.
 */
package app.di

import app.config2.Session
import app.notifications.LocalNotificationsManager
import app.notifications.settings.NotificationSettingsPresenter
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import rx.Scheduler
import sd.lemon.app.di.IoThreadScheduler
import sd.lemon.app.di.LemonTaxiApi
import sd.lemon.app.di.PerActivity
import sd.lemon.app.di.UiThreadScheduler
import sd.lemon.data.notificationssettings.NotificationsSettingsImpl
import sd.lemon.data.notificationssettings.NotificationsSettingsRetrofitService
import sd.lemon.domain.notificationssettings.GetNotificationsSettingsUseCase
import sd.lemon.domain.notificationssettings.NotificationsSettingsRepository
import sd.lemon.domain.notificationssettings.UpdateNotificationsUseCase

/**
 * Bindings of the home screen's notification settings dialog (ServicePickerActivity): the taxi
 * backend's v1/notifications_settings.
 */
@Module
class NotificationsSettingsModule {

    @PerActivity
    @Provides
    fun notificationsSettingsRetrofitService(@LemonTaxiApi retrofit: Retrofit): NotificationsSettingsRetrofitService {
        // retrofit.create builds an implementation of the service interface from its annotations;
        // the @LemonTaxiApi qualifier chooses which Retrofit instance, and so which base URL and
        // converters, the service uses.
        return retrofit.create(NotificationsSettingsRetrofitService::class.java)
    }

    @PerActivity
    @Provides
    fun notificationsSettingsRepository(service: NotificationsSettingsRetrofitService): NotificationsSettingsRepository {
        // The repository wraps the one scoped service, so each repository call goes through the
        // same Retrofit-created instance.
        return NotificationsSettingsImpl(service)
    }

    @PerActivity
    @Provides
    fun getNotificationsSettingsUseCase(repository: NotificationsSettingsRepository): GetNotificationsSettingsUseCase {
        return GetNotificationsSettingsUseCase(repository)
    }

    @PerActivity
    @Provides
    fun updateNotificationsUseCase(repository: NotificationsSettingsRepository): UpdateNotificationsUseCase {
        return UpdateNotificationsUseCase(repository)
    }

    @PerActivity
    @Provides
    fun notificationsSettingsPresenter(getNotificationsSettingsUseCase: GetNotificationsSettingsUseCase,
                                       updateNotificationsUseCase: UpdateNotificationsUseCase,
                                       localNotificationsManager: LocalNotificationsManager,
                                       session: Session,
                                       @UiThreadScheduler uiThread: Scheduler,
                                       @IoThreadScheduler ioThread: Scheduler): NotificationSettingsPresenter {
        // Arguments are positional and must follow the presenter's constructor: the UI scheduler
        // comes before the IO one, and because both are rx.Scheduler, swapping them would still
        // compile.
        return NotificationSettingsPresenter(getNotificationsSettingsUseCase, updateNotificationsUseCase,
                localNotificationsManager, session, uiThread, ioThread)
    }
}
