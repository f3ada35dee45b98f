/*
 * Provider for DataPreferenceUtil: get first resolves the LemonApp from appProvider, passes it to
 * the module method, then null-checks the result.
 */
package sd.lemon.app.di;

import sd.lemon.app.LemonApp;

import data.DataPreferenceUtil;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideDataPreferenceUtilFactory implements Provider<DataPreferenceUtil> {
  private final AppModule module;

  /**
   * Source of the LemonApp argument, asked again on every get.
   */
  private final Provider<LemonApp> appProvider;

  public AppModule_ProvideDataPreferenceUtilFactory(AppModule module,
      Provider<LemonApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public DataPreferenceUtil get() {
    return provideDataPreferenceUtil(module, appProvider.get());
  }

  public static AppModule_ProvideDataPreferenceUtilFactory create(AppModule module,
      Provider<LemonApp> appProvider) {
    return new AppModule_ProvideDataPreferenceUtilFactory(module, appProvider);
  }

  /**
   * Static so the component can pass an already resolved app without a factory instance; a null
   * result throws a NullPointerException.
   */
  public static DataPreferenceUtil provideDataPreferenceUtil(AppModule instance, LemonApp app) {
    return Preconditions.checkNotNull(instance.provideDataPreferenceUtil(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
