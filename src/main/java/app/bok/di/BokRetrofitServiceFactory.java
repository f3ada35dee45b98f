/*
 * Turns the shared Retrofit instance into a BOKTopUpRetrofitService by delegating to
 * BokTopUpModule.provideBokTopUpService. get() fetches Retrofit from its provider on each call and
 * caches nothing; the component memoizes the result.
 */
package app.bok.di;

import retrofit2.Retrofit;

import sd.lemon.data.point.BOKTopUpRetrofitService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class BokRetrofitServiceFactory implements Provider<BOKTopUpRetrofitService> {
  private final BokTopUpModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BokRetrofitServiceFactory(BokTopUpModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static BokRetrofitServiceFactory create(BokTopUpModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BokRetrofitServiceFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException with the message below if the module returns null.
   */
  public static BOKTopUpRetrofitService provideRetrofitService(BokTopUpModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(module.provideBokTopUpService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BOKTopUpRetrofitService get() {
    return provideRetrofitService(module, retrofitProvider.get());
  }
}
