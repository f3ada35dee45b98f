/*
 * Turns a Retrofit instance from its provider into an OffersRetrofitService via the module,
 * throwing NullPointerException if the result is null.
 */
package di.itemoptions;

import retrofit2.Retrofit;

import sd.lemon.food.data.offers.OffersRetrofitService;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OffersRetrofitServiceFactory implements Provider<OffersRetrofitService> {
  private final ItemOptionsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public OffersRetrofitServiceFactory(ItemOptionsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OffersRetrofitService get() {
    // Fetches Retrofit on every get(); the component's DoubleCheck wrapper is what limits this to
    // a single proxy.
    return provideOffersRetrofitService(module, retrofitProvider.get());
  }

  public static OffersRetrofitServiceFactory create(ItemOptionsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new OffersRetrofitServiceFactory(module, retrofitProvider);
  }

  public static OffersRetrofitService provideOffersRetrofitService(ItemOptionsModule module,
      Retrofit retrofit) {
    // Static entry point usable with a Retrofit already in hand.
    return Preconditions.checkNotNull(module.provideOffersRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
