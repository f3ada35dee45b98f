/*
 * Produces the drivers repository by fetching the drivers service and the error-body converter
 * from their providers and passing both to RatingModule.provideDriversRepository. get() resolves
 * both dependencies on every call. Any single-instance behaviour comes from the DoubleCheck
 * wrapper the component places around this factory.
 */
package di;

import javax.inject.Provider;

import dagger.internal.Preconditions;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.DriversRepository;

public final class DriversRepositoryFactory implements Provider<DriversRepository> {
  private final RatingModule module;

  private final Provider<DriversRetrofitService> driversRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public DriversRepositoryFactory(RatingModule module,
      Provider<DriversRetrofitService> driversRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.driversRetrofitServiceProvider = driversRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  public static DriversRepositoryFactory create(RatingModule module,
      Provider<DriversRetrofitService> driversRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new DriversRepositoryFactory(module, driversRetrofitServiceProvider, converterProvider);
  }

  /**
   * Static so a repository can be built from already-resolved arguments without a factory
   * instance. A null from the module becomes a NullPointerException carrying the message below.
   */
  public static DriversRepository provideDriversRepository(RatingModule module,
      DriversRetrofitService driversRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> errorResponseConverter) {
    return Preconditions.checkNotNull(
        module.provideDriversRepository(driversRetrofitService, errorResponseConverter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DriversRepository get() {
    return provideDriversRepository(module, driversRetrofitServiceProvider.get(), converterProvider.get());
  }
}
