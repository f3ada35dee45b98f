/*
 * Provider for PointsRepository. get takes a service and an error converter from their providers
 * and passes them to PointsModule.provideRepository, whose result is checked for null. In the
 * component the service provider is cached and the converter provider is not; the repository
 * itself is cached, so each is fetched once through this path.
 */
package points.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.point.PointsRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.point.PointsRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PointsRepositoryFactory implements Provider<PointsRepository> {
  private final PointsModule module;

  private final Provider<PointsRetrofitService> serviceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public PointsRepositoryFactory(PointsModule module,
      Provider<PointsRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public PointsRepository get() {
    // The service is resolved before the converter. If either provider throws on a null from
    // AppComponent, no repository is built.
    return provideRepository(module, serviceProvider.get(), converterProvider.get());
  }

  public static PointsRepositoryFactory create(PointsModule module,
      Provider<PointsRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new PointsRepositoryFactory(module, serviceProvider, converterProvider);
  }

  public static PointsRepository provideRepository(PointsModule instance,
      PointsRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null result throws NullPointerException with the given message, so callers receive a
    // non-null repository.
    return Preconditions.checkNotNull(instance.provideRepository(service, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
