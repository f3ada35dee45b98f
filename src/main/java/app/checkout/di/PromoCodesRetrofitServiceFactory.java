package app.checkout.di;

import sd.lemon.food.data.promocode.PromoCodesRetrofitService;
import retrofit2.Retrofit;

public final class PromoCodesRetrofitServiceFactory implements c9.a_2<PromoCodesRetrofitService> {
  private final CheckoutModule module;

  private final c9.a_2<Retrofit> retrofitProvider;

  public PromoCodesRetrofitServiceFactory(
      CheckoutModule module, c9.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PromoCodesRetrofitService get() {
    return providePromoCodesRetrofitService(module, retrofitProvider.get());
  }

  public static PromoCodesRetrofitServiceFactory create(
      CheckoutModule module, c9.a_2<Retrofit> retrofitProvider) {
    return new PromoCodesRetrofitServiceFactory(module, retrofitProvider);
  }

  public static PromoCodesRetrofitService providePromoCodesRetrofitService(
      CheckoutModule instance, Retrofit retrofit) {
    return u7.b_2.c(
        instance.providePromoCodesService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
