/*
 * Makes a PointsRepository by pulling a Retrofit service and an error body converter from their
 * providers and passing both to the module. Each get() makes a new PointsApiImpl, and a null
 * result throws NullPointerException. In the component the service provider is cached while the
 * converter provider asks AppComponent each time.
 */
package food.points.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.point.PointsRetrofitService;
import sd.lemon.food.domain.point.PointsRepository;

public final class PointsRepositoryFactory implements javax.inject.Provider {
  private final FoodPointsModule module;

  private final javax.inject.Provider<PointsRetrofitService> pointsRetrofitServiceProvider;

  private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public PointsRepositoryFactory(
      FoodPointsModule module,
      javax.inject.Provider<PointsRetrofitService> pointsRetrofitServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.pointsRetrofitServiceProvider = pointsRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  public static PointsRepositoryFactory create(
      FoodPointsModule module,
      javax.inject.Provider<PointsRetrofitService> pointsRetrofitServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new PointsRepositoryFactory(module, pointsRetrofitServiceProvider, converterProvider);
  }

  /**
   * Proxies {@link FoodPointsModule#providePointsRepository(PointsRetrofitService, Converter)}.
   */
  public static PointsRepository proxyProvidePointsRepository(
      FoodPointsModule instance,
      PointsRetrofitService pointsRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    // The message names the @Provides rule, so a null from providePointsRepository fails here
    // instead of surfacing later in the use case.
    return dagger.internal.Preconditions.checkNotNull(
        instance.providePointsRepository(pointsRetrofitService, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PointsRepository get() {
    // The service is requested before the converter. The first call may therefore trigger
    // retrofit.create through the service provider.
    return proxyProvidePointsRepository(
        module, pointsRetrofitServiceProvider.get(), converterProvider.get());
  }
}
