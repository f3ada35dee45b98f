/*
 * Builds NotificationsSettingsPresenter from five providers. It resolves the get and update use
 * cases, the local notifications manager, and the UI and IO schedulers, then hands them to
 * NotificationsSettingsModule. The factory caches nothing, so every get resolves all five
 * dependencies and asks the module for a new presenter. The static method does the same for
 * callers that already hold the values.
 */
package app.notifications.di;

import sd.lemon.domain.notificationssettings.GetNotificationsSettingsUseCase;
import sd.lemon.domain.notificationssettings.UpdateNotificationsUseCase;
import app.notifications.LocalNotificationsManager;
import app.notifications.NotificationsSettingsPresenter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Scheduler;

/**
 * This class is used by Dagger 2 to construct {@link NotificationsSettingsPresenter}. It delegates creation to
 * {@link NotificationsSettingsModule}
 */
public final class NotificationsSettingsPresenterFactory implements Provider<NotificationsSettingsPresenter> {
  private final NotificationsSettingsModule module;

  private final Provider<GetNotificationsSettingsUseCase> getUseCaseProvider;
  private final Provider<UpdateNotificationsUseCase> updateUseCaseProvider;
  private final Provider<LocalNotificationsManager> localManagerProvider;
  /**
   * uiThreadProvider and ioThreadProvider share the Scheduler type, so the compiler cannot catch
   * them being swapped. The constructor, create and the presenter method all take the UI scheduler
   * before the IO one, and that order must be kept at every call site.
   */
  private final Provider<Scheduler> uiThreadProvider;
  private final Provider<Scheduler> ioThreadProvider;

  public NotificationsSettingsPresenterFactory(
      NotificationsSettingsModule module,
      Provider<GetNotificationsSettingsUseCase> getUseCaseProvider,
      Provider<UpdateNotificationsUseCase> updateUseCaseProvider,
      Provider<LocalNotificationsManager> localManagerProvider,
      Provider<Scheduler> uiThreadProvider,
      Provider<Scheduler> ioThreadProvider) {
    this.module = module;
    this.getUseCaseProvider = getUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
    this.localManagerProvider = localManagerProvider;
    this.uiThreadProvider = uiThreadProvider;
    this.ioThreadProvider = ioThreadProvider;
  }

  @Override
  public NotificationsSettingsPresenter get() {
    // Providers are resolved left to right in argument order. If an earlier provider throws, the
    // later ones are never asked and no presenter is built.
    return provideNotificationsSettingsPresenter(module, getUseCaseProvider.get(), updateUseCaseProvider.get(), localManagerProvider.get(), uiThreadProvider.get(), ioThreadProvider.get());
  }

  public static NotificationsSettingsPresenterFactory create(
      NotificationsSettingsModule module,
      Provider<GetNotificationsSettingsUseCase> getUseCaseProvider,
      Provider<UpdateNotificationsUseCase> updateUseCaseProvider,
      Provider<LocalNotificationsManager> localManagerProvider,
      Provider<Scheduler> uiThreadProvider,
      Provider<Scheduler> ioThreadProvider) {
    // create only stores the providers and resolves none of them, so it is safe to call before the
    // dependencies can be produced.
    return new NotificationsSettingsPresenterFactory(module, getUseCaseProvider, updateUseCaseProvider, localManagerProvider, uiThreadProvider, ioThreadProvider);
  }

  /**
   * A null presenter from the module throws a NullPointerException with the message below, so the
   * caller never receives null.
   */
  public static NotificationsSettingsPresenter provideNotificationsSettingsPresenter(
      NotificationsSettingsModule instance,
      GetNotificationsSettingsUseCase getNotificationsSettingsUseCase,
      UpdateNotificationsUseCase updateNotificationsUseCase,
      LocalNotificationsManager localNotificationsSettingsManager,
      Scheduler uiThread,
      Scheduler ioThread) {
    return Preconditions.checkNotNull(
        instance.provideNotificationsSettingsPresenter(getNotificationsSettingsUseCase, updateNotificationsUseCase, localNotificationsSettingsManager, uiThread, ioThread),
        "Cannot return null from a non-@Nullable @Provides method");
  }

}
