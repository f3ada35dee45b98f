/*
 * Supplies a CarTypeRepository by asking PickupModule to build one from a CarTypeRetrofitService
 * and an error-body converter, both pulled from providers at call time. get() resolves the two
 * dependencies and hands them to the static provideCarTypeRepository, which performs the module
 * call and null check and can also be called directly with instances already in hand.
 */
package app.pickup.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.cartype.CarTypeRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.cartype.CarTypeRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class CarTypeRepositoryFactory implements Provider<CarTypeRepository> {
  private final PickupModule module;

  private final Provider<CarTypeRetrofitService> carTypeRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public CarTypeRepositoryFactory(PickupModule module,
      Provider<CarTypeRetrofitService> carTypeRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.carTypeRetrofitServiceProvider = carTypeRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public CarTypeRepository get() {
    // Both providers are asked again on every call, so this factory does no caching itself;
    // DaggerPickupComponent wraps it in DoubleCheck so the repository is built once per component.
    return provideCarTypeRepository(module, carTypeRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static CarTypeRepositoryFactory create(PickupModule module,
      Provider<CarTypeRetrofitService> carTypeRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new CarTypeRepositoryFactory(module, carTypeRetrofitServiceProvider, converterProvider);
  }

  public static CarTypeRepository provideCarTypeRepository(PickupModule instance,
      CarTypeRetrofitService carTypeRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null from the module method stops here with a NullPointerException carrying this message,
    // instead of reaching the use case that depends on it.
    return Preconditions.checkNotNull(instance.provideCarTypeRepository(carTypeRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
