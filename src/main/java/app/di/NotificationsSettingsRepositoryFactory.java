/*
 * Turns the Retrofit-backed notifications service into the settings repository through the module.
 */
package app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.data.notificationssettings.NotificationsSettingsRetrofitService;
import sd.lemon.domain.notificationssettings.NotificationsSettingsRepository;

public final class NotificationsSettingsRepositoryFactory implements Provider<NotificationsSettingsRepository> {
  private final NotificationsSettingsModule module;

  private final Provider<NotificationsSettingsRetrofitService> serviceProvider;

  public NotificationsSettingsRepositoryFactory(NotificationsSettingsModule module, Provider<NotificationsSettingsRetrofitService> serviceProvider) {

    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public NotificationsSettingsRepository get() {
    // There is no caching here: each get fetches the service and asks the module for a new
    // repository, and the component wraps this factory in DoubleCheck to make it single-instance.
    return provideNotificationsSettingsRepository(module, serviceProvider.get());
  }

  public static NotificationsSettingsRepositoryFactory create(NotificationsSettingsModule module, Provider<NotificationsSettingsRetrofitService> serviceProvider) {

    return new NotificationsSettingsRepositoryFactory(module, serviceProvider);
  }

  /**
   * Static helper shared with get; it throws NullPointerException with the given message if the
   * module returns null.
   */
  public static NotificationsSettingsRepository provideNotificationsSettingsRepository(NotificationsSettingsModule instance, NotificationsSettingsRetrofitService service) {

    return Preconditions.checkNotNull(instance.notificationsSettingsRepository(service), "Cannot return null from a non-@Nullable @Provides method");

  }
}
