/*
 * Supplies a CarTypeRepository by asking CarTypeModule to build one from a Retrofit service and an
 * error-body converter. get() takes both dependencies from their providers on each call and passes
 * them to the static provide method, which rejects a null result. create() is the factory the
 * component calls before wrapping the result for caching.
 */
package cartype.di;

import sd.lemon.data.cartype.CarTypeRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.cartype.CarTypeRepository;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class CarTypeRepositoryProvider implements javax.inject.Provider<CarTypeRepository> {
  private final CarTypeModule module;

  private final javax.inject.Provider<CarTypeRetrofitService> serviceProvider;

  private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public CarTypeRepositoryProvider(CarTypeModule module,
      javax.inject.Provider<CarTypeRetrofitService> serviceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public CarTypeRepository get() {
    // Each call fetches its dependencies again; any caching comes from the providers passed in or
    // from a wrapper around this one.
    return provideCarTypeRepository(module, serviceProvider.get(), converterProvider.get());
  }

  public static CarTypeRepository provideCarTypeRepository(CarTypeModule instance,
      CarTypeRetrofitService service, Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null from the module throws NullPointerException with the given message.
    return dagger.internal.Preconditions.checkNotNull(instance.provideCarTypeRepository(service, converter), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTypeRepositoryProvider create(CarTypeModule module,
      javax.inject.Provider<CarTypeRetrofitService> serviceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new CarTypeRepositoryProvider(module, serviceProvider, converterProvider);
  }
}
