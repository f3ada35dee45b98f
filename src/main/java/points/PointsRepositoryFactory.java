/*
 * Builds a PointsRepository from a PointsRetrofitService and an error-body converter. Each
 * dependency comes from its own provider, and PointsModule does the construction.
 */
package points;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.point.PointsRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.point.PointsRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PointsRepositoryFactory implements Provider {
  private final PointsModule module;
  private final Provider<PointsRetrofitService> retrofitServiceProvider;
  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public PointsRepositoryFactory(PointsModule module, Provider<PointsRetrofitService> retrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  public static PointsRepositoryFactory create(PointsModule module,
      Provider<PointsRetrofitService> retrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new PointsRepositoryFactory(module, retrofitServiceProvider, converterProvider);
  }

  /**
   * Static, so a caller can build the repository from ready values; a null return from the module
   * is turned into a NullPointerException.
   */
  public static PointsRepository providePointsRepository(PointsModule instance,
      PointsRetrofitService retrofitService, Converter<ResponseBody, ApiErrorResponse> converter) {
    return Preconditions.checkNotNull(instance.providePointsRepository(retrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public PointsRepository get() {
    // Both providers are called on each get(), the service first and then the converter; without
    // outer caching, every call builds a new repository.
    return providePointsRepository(module, retrofitServiceProvider.get(), converterProvider.get());
  }
}
