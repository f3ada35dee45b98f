/*
 * Provider for PointsRetrofitService. get takes a Retrofit from the given provider and has
 * PointsModule.provideService create the service from it, rejecting a null result. The component
 * wraps it in DoubleCheck.
 */
package points.di;

import retrofit2.Retrofit;

import sd.lemon.data.point.PointsRetrofitService;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class PointsRetrofitServiceFactory implements Provider<PointsRetrofitService> {
  private final PointsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PointsRetrofitServiceFactory(PointsModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PointsRetrofitService get() {
    // Calls retrofitProvider.get() each time; in the component this reaches
    // AppComponent.taxiApiRx1.
    return provideService(module, retrofitProvider.get());
  }

  public static PointsRetrofitServiceFactory create(PointsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PointsRetrofitServiceFactory(module, retrofitProvider);
  }

  public static PointsRetrofitService provideService(PointsModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNull(instance.provideService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
