/*
 * Supplies the promo-code Retrofit service by taking a Retrofit from its provider and handing it
 * to BookModule.providePromoCodesRetrofitService, which builds it through Retrofit.create.
 */
package lemon.book.di;

import javax.inject.Provider;

import sd.lemon.data.promocode.PromoCodesRetrofitService;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PromoCodesRetrofitServiceFactory implements Provider<PromoCodesRetrofitService> {
  private final BookModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PromoCodesRetrofitServiceFactory(BookModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PromoCodesRetrofitService get() {
    // The Retrofit provider is queried on every call. In DaggerBookComponent it is the same
    // provider the orders service uses, so both services come from one AppComponent method.
    return proxyProvidePromoCodesRetrofitService(module, retrofitProvider.get());
  }

  public static PromoCodesRetrofitServiceFactory create(BookModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PromoCodesRetrofitServiceFactory(module, retrofitProvider);
  }

  public static PromoCodesRetrofitService proxyProvidePromoCodesRetrofitService(BookModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providePromoCodesRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
