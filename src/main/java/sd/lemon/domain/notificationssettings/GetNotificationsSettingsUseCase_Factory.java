/*
 * Provider that creates a new GetNotificationsSettingsUseCase on every get() call, passing in
 * whatever NotificationsSettingsRepository the wrapped provider returns then. create wraps a
 * repository provider, and newInstance builds the use case from a repository already in hand.
 */
package sd.lemon.domain.notificationssettings;

import javax.inject.Provider;

public final class GetNotificationsSettingsUseCase_Factory implements Provider<GetNotificationsSettingsUseCase> {
  private final Provider<NotificationsSettingsRepository> mRepositoryProvider;

  public GetNotificationsSettingsUseCase_Factory(
      Provider<NotificationsSettingsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  /**
   * Nothing is cached here: two get() calls give two distinct use cases, each with the repository
   * the inner provider returns at that moment.
   */
  @Override
  public GetNotificationsSettingsUseCase get() {
    return new GetNotificationsSettingsUseCase(mRepositoryProvider.get());
  }

  public static GetNotificationsSettingsUseCase_Factory create(
      Provider<NotificationsSettingsRepository> mRepositoryProvider) {
    return new GetNotificationsSettingsUseCase_Factory(mRepositoryProvider);
  }

  public static GetNotificationsSettingsUseCase newInstance(
      NotificationsSettingsRepository mRepository) {
    return new GetNotificationsSettingsUseCase(mRepository);
  }
}
