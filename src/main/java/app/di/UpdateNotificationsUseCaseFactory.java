/*
 * Builds the update-settings use case from the repository through the module.
 */
package app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.domain.notificationssettings.NotificationsSettingsRepository;
import sd.lemon.domain.notificationssettings.UpdateNotificationsUseCase;

public final class UpdateNotificationsUseCaseFactory implements Provider<UpdateNotificationsUseCase> {
  private final NotificationsSettingsModule module;

  private final Provider<NotificationsSettingsRepository> repositoryProvider;

  public UpdateNotificationsUseCaseFactory(NotificationsSettingsModule module, Provider<NotificationsSettingsRepository> repositoryProvider) {

    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateNotificationsUseCase get() {
    // Shares the repository provider with the get-settings factory, and the component memoizes
    // that provider, so within one component both use cases receive the same repository.
    return provideUpdateNotificationsUseCase(module, repositoryProvider.get());
  }

  public static UpdateNotificationsUseCaseFactory create(NotificationsSettingsModule module, Provider<NotificationsSettingsRepository> repositoryProvider) {

    return new UpdateNotificationsUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static step used by get; a null use case from the module throws NullPointerException with the
   * message shown.
   */
  public static UpdateNotificationsUseCase provideUpdateNotificationsUseCase(NotificationsSettingsModule instance, NotificationsSettingsRepository repository) {

    return Preconditions.checkNotNull(instance.updateNotificationsUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");

  }
}
