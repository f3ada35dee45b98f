/*
 * Produces the AppConfigRetrofitService by passing a Retrofit instance to
 * AppConfigModule.provideAppConfigService. The static method holds the null check, and get() feeds
 * it whatever retrofitProvider returns at call time.
 */
package appconfig.di;

import retrofit2.Retrofit;

import sd.lemon.data.appconfig.AppConfigRetrofitService;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class AppConfigServiceFactory implements Provider<AppConfigRetrofitService> {
  private final AppConfigModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppConfigServiceFactory(AppConfigModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static AppConfigServiceFactory create(AppConfigModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppConfigServiceFactory(module, retrofitProvider);
  }

  public static AppConfigRetrofitService provideAppConfigService(AppConfigModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null, so consumers never
    // receive a missing service.
    return checkNotNull(instance.provideAppConfigService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppConfigRetrofitService get() {
    // retrofitProvider is not cached in the component, so each call here asks AppComponent for its
    // Retrofit again.
    return provideAppConfigService(module, retrofitProvider.get());
  }
}
