/*
 * Provides a BannersRetrofitService from a Retrofit instance through the ServicesModule. In
 * BannersPlacesComponent that Retrofit comes from taxiApiRx1(), not from the places Retrofit. A
 * null result from the module raises a NullPointerException.
 */
package app.factories.places;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import sd.lemon.data.banners.BannersRetrofitService;

public final class BannersRetrofitServiceFactory implements Provider<BannersRetrofitService> {
  private final ServicesModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BannersRetrofitServiceFactory(ServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Resolves Retrofit and calls the module on every call; no service is kept in this class.
   */
  @Override
  public BannersRetrofitService get() {
    return provideBannersRetrofitService(module, retrofitProvider.get());
  }

  public static BannersRetrofitServiceFactory create(ServicesModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BannersRetrofitServiceFactory(module, retrofitProvider);
  }

  public static BannersRetrofitService provideBannersRetrofitService(ServicesModule module,
      Retrofit retrofit) {
    // The module method called is provideBannersService, not a method named after this factory. A
    // null return throws a NullPointerException.
    return Preconditions.checkNotNull(module.provideBannersService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
