package food.points.di;

import retrofit2.Retrofit;

import sd.lemon.food.data.point.PointsRetrofitService;

/**
 * On every get(), turns the food API Retrofit into a PointsRetrofitService via Retrofit.create.
 */
public final class PointsRetrofitServiceFactory implements c9.a_2 {
  private final FoodPointsModule module;

  private final c9.a_2<Retrofit> retrofitProvider;

  public PointsRetrofitServiceFactory(
      FoodPointsModule module, c9.a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static PointsRetrofitServiceFactory create(
      FoodPointsModule module, c9.a_2<Retrofit> retrofitProvider) {
    return new PointsRetrofitServiceFactory(module, retrofitProvider);
  }

  /**
   * Proxies {@link FoodPointsModule#providePointsRetrofitService(Retrofit)}.
   */
  public static PointsRetrofitService proxyProvidePointsRetrofitService(
      FoodPointsModule instance, Retrofit retrofit) {
    return u7.b_2.c(
        instance.providePointsRetrofitService(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PointsRetrofitService get() {
    // The Retrofit provider is asked on each call. In the component, that provider reads
    // AppComponent.foodApiRetrofit().
    return proxyProvidePointsRetrofitService(module, retrofitProvider.get());
  }
}
