/*
 * Creates NotificationsSettingsRetrofitService by resolving a Retrofit instance and passing it to
 * NotificationsSettingsModule. It throws if the module returns null.
 */
package app.notifications.di;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.data.notificationssettings.NotificationsSettingsRetrofitService;

/**
 * This class is used by Dagger 2 to construct {@link NotificationsSettingsRetrofitService}. It delegates creation to
 * {@link NotificationsSettingsModule}
 */
public final class NotificationsSettingsServiceFactory implements Provider<NotificationsSettingsRetrofitService> {
  private final NotificationsSettingsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NotificationsSettingsServiceFactory(
      NotificationsSettingsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationsSettingsRetrofitService get() {
    // Retrofit is fetched on each call. In the component this factory is wrapped in DoubleCheck,
    // so the service is built once per component.
    return provideService(module, retrofitProvider.get());
  }

  public static NotificationsSettingsServiceFactory create(
      NotificationsSettingsModule module, Provider<Retrofit> retrofitProvider) {
    return new NotificationsSettingsServiceFactory(module, retrofitProvider);
  }

  /**
   * Static, so a caller already holding a Retrofit can reach the module directly. A null result
   * throws a NullPointerException with the message below.
   */
  public static NotificationsSettingsRetrofitService provideService(
      NotificationsSettingsModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideNotificationsSettingsRetrofitService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
