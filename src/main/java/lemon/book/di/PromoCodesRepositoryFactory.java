/*
 * Supplies a PromoCodesRepository by combining a promo-code Retrofit service and an error-body
 * converter, each pulled from its provider, in BookModule.providePromoCodesRepository. Nothing is
 * cached, so each get() asks both providers again and builds a new repository. A single shared
 * instance relies on the DoubleCheck wrapper that DaggerBookComponent puts around this factory.
 */
package lemon.book.di;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import javax.inject.Provider;

import sd.lemon.data.promocode.PromoCodesRetrofitService;
import sd.lemon.domain.ApiErrorResponse;
import sd.lemon.domain.promocode.PromoCodesRepository;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PromoCodesRepositoryFactory implements Provider<PromoCodesRepository> {
  private final BookModule module;

  private final Provider<PromoCodesRetrofitService> promoCodesRetrofitServiceProvider;

  // In DaggerBookComponent this is the same provider object the orders repository factory
  // receives, so both repositories draw their converter from one AppComponent method.
  private final Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider;

  public PromoCodesRepositoryFactory(BookModule module,
      Provider<PromoCodesRetrofitService> promoCodesRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    this.module = module;
    this.promoCodesRetrofitServiceProvider = promoCodesRetrofitServiceProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public PromoCodesRepository get() {
    return proxyProvidePromoCodesRepository(module, promoCodesRetrofitServiceProvider.get(), converterProvider.get());
  }

  public static PromoCodesRepositoryFactory create(BookModule module,
      Provider<PromoCodesRetrofitService> promoCodesRetrofitServiceProvider,
      Provider<Converter<ResponseBody, ApiErrorResponse>> converterProvider) {
    return new PromoCodesRepositoryFactory(module, promoCodesRetrofitServiceProvider, converterProvider);
  }

  public static PromoCodesRepository proxyProvidePromoCodesRepository(BookModule instance,
      PromoCodesRetrofitService promoCodesRetrofitService,
      Converter<ResponseBody, ApiErrorResponse> converter) {
    // A null repository from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePromoCodesRepository(promoCodesRetrofitService, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
