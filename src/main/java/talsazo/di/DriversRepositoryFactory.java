/*
 * Supplies a DriversRepository by pulling a drivers service and an error body converter from their
 * providers and passing them to the module's provideDriversRepository. In the driver tracking
 * component this factory is wrapped in DoubleCheck, so one repository backs both driver use cases.
 */
package talsazo.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.DriversRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DriversRepositoryFactory implements Provider<DriversRepository> {
  private final TalsaZoModule module;

  private final Provider<DriversRetrofitService> serviceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public DriversRepositoryFactory(
      TalsaZoModule module,
      Provider<DriversRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public DriversRepository get() {
    // Both providers are read on every call; only the DoubleCheck wrapper outside keeps this from
    // building a new repository each time.
    return provideDriversRepository(module, serviceProvider.get(), converterProvider.get());
  }

  public static DriversRepositoryFactory create(
      TalsaZoModule module,
      Provider<DriversRetrofitService> serviceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new DriversRepositoryFactory(module, serviceProvider, converterProvider);
  }

  /**
   * Static path for callers holding both values; a null repository from the module throws
   * NullPointerException with the message below.
   */
  public static DriversRepository provideDriversRepository(
      TalsaZoModule instance,
      DriversRetrofitService service,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return Preconditions.checkNotNull(
        instance.provideDriversRepository(service, converter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
