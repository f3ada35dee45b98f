/*
 * Provider that creates a new UpdateNotificationsUseCase on every get() call, passing in whatever
 * NotificationsSettingsRepository the wrapped provider returns then. create wraps a repository
 * provider, and newInstance builds the use case from a repository already in hand.
 */
package sd.lemon.domain.notificationssettings;

import javax.inject.Provider;

public final class UpdateNotificationsUseCase_Factory implements Provider<UpdateNotificationsUseCase> {
  private final Provider<NotificationsSettingsRepository> mRepositoryProvider;

  public UpdateNotificationsUseCase_Factory(
      Provider<NotificationsSettingsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  /**
   * Nothing is cached here: two get() calls give two distinct use cases, each with the repository
   * returned at that moment.
   */
  @Override
  public UpdateNotificationsUseCase get() {
    return new UpdateNotificationsUseCase(mRepositoryProvider.get());
  }

  public static UpdateNotificationsUseCase_Factory create(
      Provider<NotificationsSettingsRepository> mRepositoryProvider) {
    return new UpdateNotificationsUseCase_Factory(mRepositoryProvider);
  }

  public static UpdateNotificationsUseCase newInstance(
      NotificationsSettingsRepository mRepository) {
    return new UpdateNotificationsUseCase(mRepository);
  }
}
