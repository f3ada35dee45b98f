/*
 * Creates the points Retrofit service by taking a Retrofit instance from its provider and calling
 * the module. Each get() repeats retrofit.create unless the caller caches it, and a null result
 * throws NullPointerException.
 */
package food.points.di;

import retrofit2.Retrofit;

import sd.lemon.food.data.point.PointsRetrofitService;

public final class PointsRetrofitServiceFactory implements javax.inject.Provider {
  private final FoodPointsModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public PointsRetrofitServiceFactory(
      FoodPointsModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static PointsRetrofitServiceFactory create(
      FoodPointsModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new PointsRetrofitServiceFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link FoodPointsModule#providePointsRetrofitService(Retrofit)}.
   */
  public static PointsRetrofitService proxyProvidePointsRetrofitService(
      FoodPointsModule instance, Retrofit retrofit) {
    return dagger.internal.Preconditions.checkNotNull(
        instance.providePointsRetrofitService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PointsRetrofitService get() {
    // In the component, retrofitProvider asks AppComponent.foodApiRetrofit() on every call, and
    // DoubleCheck around this factory limits that to once.
    return proxyProvidePointsRetrofitService(module, retrofitProvider.get());
  }
}
