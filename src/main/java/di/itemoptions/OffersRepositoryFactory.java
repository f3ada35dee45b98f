/*
 * Builds the offers repository by pulling an offers Retrofit service and an error converter from
 * their providers and passing both to the module's repository method. It throws
 * NullPointerException if that method returns null.
 */
package di.itemoptions;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.offers.OffersRetrofitService;
import sd.lemon.food.domain.offers.OffersRepository;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OffersRepositoryFactory implements Provider<OffersRepository> {
  private final ItemOptionsModule module;

  private final Provider<OffersRetrofitService> offersRetrofitServiceProvider;

  private final Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider;

  public OffersRepositoryFactory(ItemOptionsModule module,
      Provider<OffersRetrofitService> offersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
    this.module = module;
    this.offersRetrofitServiceProvider = offersRetrofitServiceProvider;
    this.responseBodyConverterProvider = responseBodyConverterProvider;
  }

  @Override
  public OffersRepository get() {
    // Fetches the service first and the converter second. Both calls repeat on each get() unless
    // the component caches this factory, as its DoubleCheck wrapper does.
    return provideOffersRepository(module, offersRetrofitServiceProvider.get(), responseBodyConverterProvider.get());
  }

  public static OffersRepositoryFactory create(ItemOptionsModule module,
      Provider<OffersRetrofitService> offersRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> responseBodyConverterProvider) {
    // Only stores the providers; nothing is fetched until get().
    return new OffersRepositoryFactory(module, offersRetrofitServiceProvider, responseBodyConverterProvider);
  }

  public static OffersRepository provideOffersRepository(ItemOptionsModule module,
      OffersRetrofitService offersRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    // The converter is named errorConverter here and in the module, while the providers call it
    // responseBodyConverter; both names refer to the same binding.
    return Preconditions.checkNotNull(module.provideOffersRepository(offersRetrofitService, errorConverter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
