/*
 * Builds the get-settings use case by asking the module, pulling the repository from its own
 * provider on each get.
 */
package app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.domain.notificationssettings.GetNotificationsSettingsUseCase;
import sd.lemon.domain.notificationssettings.NotificationsSettingsRepository;

public final class GetNotificationsSettingsUseCaseFactory implements Provider<GetNotificationsSettingsUseCase> {
  private final NotificationsSettingsModule module;

  private final Provider<NotificationsSettingsRepository> repositoryProvider;

  public GetNotificationsSettingsUseCaseFactory(NotificationsSettingsModule module, Provider<NotificationsSettingsRepository> repositoryProvider) {

    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNotificationsSettingsUseCase get() {
    // Each get asks the repository provider anew; single-instance behavior comes from the
    // DoubleCheck wrapper in the component, not from here.
    return provideGetNotificationsSettingsUseCase(module, repositoryProvider.get());
  }

  public static GetNotificationsSettingsUseCaseFactory create(NotificationsSettingsModule module, Provider<NotificationsSettingsRepository> repositoryProvider) {

    return new GetNotificationsSettingsUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static form usable without a factory instance; a null from the module method throws
   * NullPointerException with the message shown.
   */
  public static GetNotificationsSettingsUseCase provideGetNotificationsSettingsUseCase(NotificationsSettingsModule instance, NotificationsSettingsRepository repository) {

    return Preconditions.checkNotNull(instance.getNotificationsSettingsUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");

  }
}
