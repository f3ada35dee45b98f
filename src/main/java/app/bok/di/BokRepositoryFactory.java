/*
 * Builds a BOKTopUpRepository on demand by pulling a retrofit service and an error-body converter
 * from two providers and handing both to BokTopUpModule.provideBokTopUpRepository. Nothing is
 * cached here; DaggerBokComponent wraps this factory in DoubleCheck, so the repository is built
 * once per component.
 */
package app.bok.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.data.point.BOKTopUpRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.point.BOKTopUpRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class BokRepositoryFactory implements Provider<BOKTopUpRepository> {
  private final BokTopUpModule module;

  private final Provider<BOKTopUpRetrofitService> retrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public BokRepositoryFactory(BokTopUpModule module,
      Provider<BOKTopUpRetrofitService> retrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  public static BokRepositoryFactory create(BokTopUpModule module,
      Provider<BOKTopUpRetrofitService> retrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new BokRepositoryFactory(module, retrofitServiceProvider, converterProvider);
  }

  /**
   * Static path used by get(); callers that already hold real instances can call it directly. A
   * null from the module method becomes a NullPointerException carrying the message below, so a
   * null repository never reaches a use case.
   */
  public static BOKTopUpRepository provideRepository(BokTopUpModule module,
      BOKTopUpRetrofitService retrofitService,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    return Preconditions.checkNotNull(module.provideBokTopUpRepository(retrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BOKTopUpRepository get() {
    // Both providers are resolved on every call, service first and converter second. In the
    // component's wiring the service provider is memoized, but the converter provider asks
    // AppComponent each time.
    return provideRepository(module, retrofitServiceProvider.get(), converterProvider.get());
  }
}
