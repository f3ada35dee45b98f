/*
 * Builds a ZoneRepository from two inputs: a zone Retrofit service, and a converter that turns an
 * error ResponseBody into an ApiErrorResponse. Both are drawn from providers only at get(). The
 * static provideZoneRepository passes them to the FoodModule and refuses a null result.
 */
package app.factories.food;

import app.di.food.FoodModule;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.zone.ZoneRetrofitService;
import sd.lemon.food.domain.zones.ZoneRepository;

public final class ZoneRepositoryFactory implements Provider<ZoneRepository>  {
   private final FoodModule module;

  private final Provider<ZoneRetrofitService> zoneRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  /**
   * Holds the providers without resolving them, so construction cannot fail on a missing
   * dependency.
   */
  public ZoneRepositoryFactory(
      FoodModule module,
      Provider<ZoneRetrofitService> zoneRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.zoneRetrofitServiceProvider = zoneRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  /**
   * Resolves the service first and the converter second, then asks the module again on every call.
   */
  @Override
  public ZoneRepository get() {
    return provideZoneRepository(module, zoneRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static ZoneRepositoryFactory create(FoodModule module,
      Provider<ZoneRetrofitService> zoneRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new ZoneRepositoryFactory(module, zoneRetrofitServiceProvider, converterProvider);
  }

  public static ZoneRepository provideZoneRepository(FoodModule module,
      ZoneRetrofitService zoneRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> bodyConverter) {
    // Throws a NullPointerException with the quoted message if the module returns null.
    return Preconditions.checkNotNull(module.provideZoneRepository(zoneRetrofitService, bodyConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
