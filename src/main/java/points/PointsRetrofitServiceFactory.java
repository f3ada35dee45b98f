/*
 * Creates a PointsRetrofitService by passing a Retrofit instance from its provider to
 * PointsModule, and rejects a null result.
 */
package points;

import retrofit2.Retrofit;

import sd.lemon.data.point.PointsRetrofitService;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PointsRetrofitServiceFactory implements Provider {
  private final PointsModule module;
  private final Provider<Retrofit> retrofitProvider;

  public PointsRetrofitServiceFactory(PointsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static PointsRetrofitServiceFactory create(PointsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PointsRetrofitServiceFactory(module, retrofitProvider);
  }

  public static PointsRetrofitService providePointsRetrofitService(PointsModule instance,
      Retrofit retrofit) {
    // A null service from the module raises NullPointerException with the message shown.
    return Preconditions.checkNotNull(instance.providePointsRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public PointsRetrofitService get() {
    // Retrofit is requested on each call; the component's DoubleCheck wrapper limits this to the
    // first call.
    return providePointsRetrofitService(module, retrofitProvider.get());
  }
}
