/*
 * Builds the notification-settings presenter from the module and six providers. On each get it
 * pulls one value from every provider and passes them, in a fixed order, to the module's presenter
 * method. create and the constructor take the same arguments. providePresenter is the static step
 * that makes that call and rejects a null result.
 */
package app.di;

import app.config2.Session;
import app.notifications.LocalNotificationsManager;
import app.notifications.settings.NotificationSettingsPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Scheduler;

import sd.lemon.domain.notificationssettings.GetNotificationsSettingsUseCase;
import sd.lemon.domain.notificationssettings.UpdateNotificationsUseCase;

public final class NotificationsSettingsPresenterFactory implements Provider<NotificationSettingsPresenter> {
  private final NotificationsSettingsModule module;

  private final Provider<GetNotificationsSettingsUseCase> getNotificationsSettingsUseCaseProvider;

  private final Provider<UpdateNotificationsUseCase> updateNotificationsUseCaseProvider;

  private final Provider<LocalNotificationsManager> notificationsManagerProvider;

  private final Provider<Session> sessionProvider;

  /**
   * These two providers share the Scheduler type and differ only by position, so passing them
   * swapped compiles but exchanges the UI and IO schedulers.
   */
  private final Provider<Scheduler> uiThreadProvider;

  private final Provider<Scheduler> ioThreadProvider;

  public NotificationsSettingsPresenterFactory(NotificationsSettingsModule module,
      Provider<GetNotificationsSettingsUseCase> getNotificationsSettingsUseCaseProvider,
      Provider<UpdateNotificationsUseCase> updateNotificationsUseCaseProvider,
      Provider<LocalNotificationsManager> notificationsManagerProvider,
      Provider<Session> sessionProvider, Provider<Scheduler> uiThreadProvider,
      Provider<Scheduler> ioThreadProvider) {

    this.module = module;
    this.getNotificationsSettingsUseCaseProvider = getNotificationsSettingsUseCaseProvider;
    this.updateNotificationsUseCaseProvider = updateNotificationsUseCaseProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
    this.sessionProvider = sessionProvider;
    this.uiThreadProvider = uiThreadProvider;
    this.ioThreadProvider = ioThreadProvider;
  }

  @Override
  public NotificationSettingsPresenter get() {
    // Every get calls get on all six providers, so with unmemoized app-level providers each
    // presenter may receive fresh instances; this factory never caches.
    return providePresenter(module, getNotificationsSettingsUseCaseProvider.get(), updateNotificationsUseCaseProvider.get(), notificationsManagerProvider.get(), sessionProvider.get(), uiThreadProvider.get(), ioThreadProvider.get());
  }

  /**
   * The argument order must match the constructor and providePresenter: use cases first, then
   * manager, session, UI scheduler and IO scheduler.
   */
  public static NotificationsSettingsPresenterFactory create(NotificationsSettingsModule module,
      Provider<GetNotificationsSettingsUseCase> getNotificationsSettingsUseCaseProvider,
      Provider<UpdateNotificationsUseCase> updateNotificationsUseCaseProvider,
      Provider<LocalNotificationsManager> notificationsManagerProvider,
      Provider<Session> sessionProvider, Provider<Scheduler> uiThreadProvider,
      Provider<Scheduler> ioThreadProvider) {

    return new NotificationsSettingsPresenterFactory(module, getNotificationsSettingsUseCaseProvider, updateNotificationsUseCaseProvider, notificationsManagerProvider, sessionProvider, uiThreadProvider, ioThreadProvider);
  }

  public static NotificationSettingsPresenter providePresenter(NotificationsSettingsModule instance,
      GetNotificationsSettingsUseCase getNotificationsSettingsUseCase,
      UpdateNotificationsUseCase updateNotificationsUseCase,
      LocalNotificationsManager localNotificationsManager, Session session, Scheduler uiThread,
      Scheduler ioThread) {

    // A null presenter from the module fails fast here with NullPointerException instead of
    // surfacing later in the activity.
    return Preconditions.checkNotNull(instance.notificationsSettingsPresenter(getNotificationsSettingsUseCase, updateNotificationsUseCase, localNotificationsManager, session, uiThread, ioThread), "Cannot return null from a non-@Nullable @Provides method");

  }
}
