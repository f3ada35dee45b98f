/*
 * Supplies a DriversRepository by handing a DriversRetrofitService and an error-body converter,
 * both taken from providers, to PickupModule.provideDriversRepository. get() resolves both
 * dependencies on each call, and the static provideDriversRepository performs the module call and
 * null check and can be used directly with existing instances.
 */
package app.pickup.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.driver.DriversRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.driver.DriversRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class DriversRepositoryFactory implements Provider<DriversRepository> {
  private final PickupModule module;

  private final Provider<DriversRetrofitService> driversRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public DriversRepositoryFactory(PickupModule module,
      Provider<DriversRetrofitService> driversRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.driversRetrofitServiceProvider = driversRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public DriversRepository get() {
    // The two provider calls follow the module method's parameter order; caching is left to
    // whoever wraps this factory, as DaggerPickupComponent does with DoubleCheck.
    return provideDriversRepository(module, driversRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static DriversRepositoryFactory create(PickupModule module,
      Provider<DriversRetrofitService> driversRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new DriversRepositoryFactory(module, driversRetrofitServiceProvider, converterProvider);
  }

  public static DriversRepository provideDriversRepository(PickupModule instance,
      DriversRetrofitService driversRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null repository from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDriversRepository(driversRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
