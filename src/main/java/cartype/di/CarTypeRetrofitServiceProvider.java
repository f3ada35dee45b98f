/*
 * Supplies the car-type Retrofit service by handing the Retrofit from its provider to
 * CarTypeModule. get() delegates to the static method, which throws if the module returns null.
 */
package cartype.di;

import sd.lemon.data.cartype.CarTypeRetrofitService;
import retrofit2.Retrofit;

public final class CarTypeRetrofitServiceProvider implements javax.inject.Provider<CarTypeRetrofitService> {
  private final CarTypeModule module;

  private final javax.inject.Provider<Retrofit> retrofitProvider;

  public CarTypeRetrofitServiceProvider(CarTypeModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CarTypeRetrofitService get() {
    // Fetches the Retrofit on every call. The component wraps this provider in DoubleCheck, so the
    // service is built only once per component.
    return provideCarTypeRetrofitService(module, retrofitProvider.get());
  }

  public static CarTypeRetrofitService provideCarTypeRetrofitService(CarTypeModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null.
    return dagger.internal.Preconditions.checkNotNull(instance.provideCarTypeRetrofitService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CarTypeRetrofitServiceProvider create(CarTypeModule module,
      javax.inject.Provider<Retrofit> retrofitProvider) {
    return new CarTypeRetrofitServiceProvider(module, retrofitProvider);
  }
}
