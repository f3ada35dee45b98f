/*
 * Asks the module to build the notifications service from a Retrofit instance.
 */
package app.di;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.data.notificationssettings.NotificationsSettingsRetrofitService;

public final class NotificationsSettingsRetrofitServiceFactory implements Provider<NotificationsSettingsRetrofitService> {
  private final NotificationsSettingsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NotificationsSettingsRetrofitServiceFactory(NotificationsSettingsModule module, Provider<Retrofit> retrofitProvider) {

    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotificationsSettingsRetrofitService get() {
    // The Retrofit is fetched on every get, through RetrofitProvider when wired by the component;
    // single-instance behavior comes from the DoubleCheck wrapper.
    return provideNotificationsSettingsRetrofitService(module, retrofitProvider.get());
  }

  public static NotificationsSettingsRetrofitServiceFactory create(NotificationsSettingsModule module, Provider<Retrofit> retrofitProvider) {

    return new NotificationsSettingsRetrofitServiceFactory(module, retrofitProvider);
  }

  /**
   * Rejects a null service from the module with NullPointerException and the message shown.
   */
  public static NotificationsSettingsRetrofitService provideNotificationsSettingsRetrofitService(NotificationsSettingsModule instance, Retrofit retrofit) {

    return Preconditions.checkNotNull(instance.notificationsSettingsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");

  }
}
