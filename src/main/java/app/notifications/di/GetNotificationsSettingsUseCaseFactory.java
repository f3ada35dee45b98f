/*
 * Supplies GetNotificationsSettingsUseCase by fetching a repository from its provider and passing
 * it to NotificationsSettingsModule. A null result from the module is rejected.
 */
package app.notifications.di;

import sd.lemon.domain.notificationssettings.GetNotificationsSettingsUseCase;
import sd.lemon.domain.notificationssettings.NotificationsSettingsRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is used by Dagger 2 to construct {@link GetNotificationsSettingsUseCase}. It delegates creation to
 * {@link NotificationsSettingsModule}
 */
public final class GetNotificationsSettingsUseCaseFactory implements Provider<GetNotificationsSettingsUseCase> {
  private final NotificationsSettingsModule module;

  private final Provider<NotificationsSettingsRepository> repositoryProvider;

  public GetNotificationsSettingsUseCaseFactory(
      NotificationsSettingsModule module,
      Provider<NotificationsSettingsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetNotificationsSettingsUseCase get() {
    // Each call asks the repository provider again and builds a new use case. Any reuse comes from
    // the caller wrapping this factory, as the component does with DoubleCheck.
    return provideGetUseCase(module, repositoryProvider.get());
  }

  public static GetNotificationsSettingsUseCaseFactory create(
      NotificationsSettingsModule module,
      Provider<NotificationsSettingsRepository> repositoryProvider) {
    return new GetNotificationsSettingsUseCaseFactory(module, repositoryProvider);
  }

  /**
   * This method is static so the module method can be invoked without a factory instance, given a
   * repository already in hand. A null returned by the module throws a NullPointerException with
   * the message below.
   */
  public static GetNotificationsSettingsUseCase provideGetUseCase(
      NotificationsSettingsModule instance, NotificationsSettingsRepository repository) {
    return Preconditions.checkNotNull(
        instance.provideGetNotificationsSettingsUseCase(repository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
