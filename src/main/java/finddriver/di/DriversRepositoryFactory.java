/*
 * Supplies a DriversRepository by asking FindDriverModule to build one from a Retrofit drivers
 * service and an error-body converter. get() takes each of these from its own Provider at the
 * moment it runs, while the static provideDriversRepository uses values already in hand. Both
 * paths throw a NullPointerException with the given message if the module returns null.
 */
package finddriver.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.DriversRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DriversRepositoryFactory implements Provider<DriversRepository> {
  private final FindDriverModule module;

  private final Provider<DriversRetrofitService> driversRetrofitServiceProvider;

  /**
   * The converter turns an error ResponseBody into an ApiErrorResponse. In the component, this
   * same provider is also handed to OrdersRepositoryFactory.
   */
  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public DriversRepositoryFactory(FindDriverModule module,
      Provider<DriversRetrofitService> driversRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.driversRetrofitServiceProvider = driversRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public DriversRepository get() {
    return Preconditions.checkNotNull(
        module.provideDriversRepository(driversRetrofitServiceProvider.get(), converterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static DriversRepositoryFactory create(FindDriverModule module,
      Provider<DriversRetrofitService> driversRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new DriversRepositoryFactory(module, driversRetrofitServiceProvider, converterProvider);
  }

  public static DriversRepository provideDriversRepository(FindDriverModule instance,
      DriversRetrofitService service, Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    return Preconditions.checkNotNull(
        instance.provideDriversRepository(service, errorConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
