/*
 * Supplies a PromoCodesRepository that CheckoutModule builds from the Retrofit promo-code service
 * and the converter for ApiErrorResponse error bodies. get() resolves the service and then the
 * converter, and the static method passes both to the module and null-checks the result. This
 * class stores only providers, so repeated get() calls reach the module each time. The checkout
 * component memoizes it, and the single repository is then handed to the promo-code check use
 * case.
 */
package app.checkout.di;

import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.food.data.promocode.PromoCodesRetrofitService;
import sd.lemon.food.domain.promocode.PromoCodesRepository;
import okhttp3.ResponseBody;
import retrofit2.Converter;

public final class PromoCodesRepositoryFactory implements javax.inject.Provider<PromoCodesRepository> {
  private final CheckoutModule module;

  private final javax.inject.Provider<PromoCodesRetrofitService> promoCodesServiceProvider;

  private final javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public PromoCodesRepositoryFactory(
      CheckoutModule module,
      javax.inject.Provider<PromoCodesRetrofitService> promoCodesServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.promoCodesServiceProvider = promoCodesServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public PromoCodesRepository get() {
    // The service provider is read before the converter provider. An exception from the first one
    // means the second is never consulted.
    return providePromoCodesRepository(module, promoCodesServiceProvider.get(), converterProvider.get());
  }

  public static PromoCodesRepositoryFactory create(
      CheckoutModule module,
      javax.inject.Provider<PromoCodesRetrofitService> promoCodesServiceProvider,
      javax.inject.Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new PromoCodesRepositoryFactory(module, promoCodesServiceProvider, converterProvider);
  }

  public static PromoCodesRepository providePromoCodesRepository(
      CheckoutModule instance,
      PromoCodesRetrofitService promoCodesService,
      Converter<ResponseBody, ApiErrorResponse> errorConverter) {
    // The module's result goes through checkNotNull, so a null repository raises a
    // NullPointerException here.
    return dagger.internal.Preconditions.checkNotNull(
        instance.providePromoCodesRepository(promoCodesService, errorConverter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
