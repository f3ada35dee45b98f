/*
 * Builds NotificationsSettingsRepository from the Retrofit service and a converter that turns a
 * ResponseBody into an ApiErrorResponse. The construction itself is delegated to
 * NotificationsSettingsModule. get resolves both providers on each call, and the static method
 * rejects a null repository.
 */
package app.notifications.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import sd.lemon.data.notificationssettings.NotificationsSettingsRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.notificationssettings.NotificationsSettingsRepository;

/**
 * This class is used by Dagger 2 to construct {@link NotificationsSettingsRepository}. It delegates creation to
 * {@link NotificationsSettingsModule}
 */
public final class NotificationsSettingsRepositoryFactory implements Provider<NotificationsSettingsRepository> {
  private final NotificationsSettingsModule module;

  private final Provider<NotificationsSettingsRetrofitService> serviceProvider;

  /**
   * By its type, this converter reads a ResponseBody into an ApiErrorResponse. It is handed to the
   * module together with the service.
   */
  private final Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider;

  public NotificationsSettingsRepositoryFactory(
      NotificationsSettingsModule module,
      Provider<NotificationsSettingsRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.errorConverterProvider = errorConverterProvider;
  }

  @Override
  public NotificationsSettingsRepository get() {
    // The service is resolved before the converter. Both are fetched on every call, since this
    // factory stores no result, so repeated calls build repeated repositories unless the caller
    // caches.
    return provideRepository(module, serviceProvider.get(), errorConverterProvider.get());
  }

  public static NotificationsSettingsRepositoryFactory create(
      NotificationsSettingsModule module,
      Provider<NotificationsSettingsRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> errorConverterProvider) {
    return new NotificationsSettingsRepositoryFactory(module, serviceProvider, errorConverterProvider);
  }

  /**
   * A static entry point usable with values already resolved. A null from the module throws a
   * NullPointerException with the message below.
   */
  public static NotificationsSettingsRepository provideRepository(
      NotificationsSettingsModule instance,
      NotificationsSettingsRetrofitService service,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return Preconditions.checkNotNull(
        instance.provideNotificationsSettingsRepository(service, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
