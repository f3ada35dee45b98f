/*
 * Supplies UpdateNotificationsUseCase by resolving the repository and delegating to
 * NotificationsSettingsModule. A null result from the module is rejected.
 */
package app.notifications.di;

import sd.lemon.domain.notificationssettings.NotificationsSettingsRepository;
import sd.lemon.domain.notificationssettings.UpdateNotificationsUseCase;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is used by Dagger 2 to construct {@link UpdateNotificationsUseCase}. It delegates creation to
 * {@link NotificationsSettingsModule}
 */
public final class UpdateNotificationsUseCaseFactory implements Provider<UpdateNotificationsUseCase> {
  private final NotificationsSettingsModule module;

  private final Provider<NotificationsSettingsRepository> repositoryProvider;

  public UpdateNotificationsUseCaseFactory(
      NotificationsSettingsModule module,
      Provider<NotificationsSettingsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateNotificationsUseCase get() {
    // Builds a new use case on each call. In the component the repository provider passed in is
    // cached, so this use case and the get use case receive the same repository.
    return provideUpdateUseCase(module, repositoryProvider.get());
  }

  public static UpdateNotificationsUseCaseFactory create(
      NotificationsSettingsModule module,
      Provider<NotificationsSettingsRepository> repositoryProvider) {
    return new UpdateNotificationsUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static, so it can be called with a repository already in hand. A null from the module throws a
   * NullPointerException with the message below.
   */
  public static UpdateNotificationsUseCase provideUpdateUseCase(
      NotificationsSettingsModule instance, NotificationsSettingsRepository repository) {
    return Preconditions.checkNotNull(
        instance.provideUpdateNotificationsUseCase(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
