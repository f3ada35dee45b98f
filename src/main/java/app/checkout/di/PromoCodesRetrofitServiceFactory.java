/*
 * Turns a Retrofit instance into a PromoCodesRetrofitService through
 * CheckoutModule.providePromoCodesService. get() resolves Retrofit on each call, and the static
 * method rejects a null result. In the checkout component the Retrofit provider is shared with the
 * orders service factory, and the service itself is memoized.
 */
package app.checkout.di;

import sd.lemon.food.data.promocode.PromoCodesRetrofitService;
import retrofit2.Retrofit;

public final class PromoCodesRetrofitServiceFactory implements javax.inject.Provider<PromoCodesRetrofitService> {
  private final CheckoutModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public PromoCodesRetrofitServiceFactory(
      CheckoutModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PromoCodesRetrofitService get() {
    return providePromoCodesRetrofitService(module, retrofitProvider.get());
  }

  public static PromoCodesRetrofitServiceFactory create(
      CheckoutModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new PromoCodesRetrofitServiceFactory(module, retrofitProvider);
  }

  public static PromoCodesRetrofitService providePromoCodesRetrofitService(
      CheckoutModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException carrying this message.
    return dagger.internal.Preconditions.checkNotNull(
        instance.providePromoCodesService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
