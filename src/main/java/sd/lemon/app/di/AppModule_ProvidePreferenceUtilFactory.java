/*
 * Provider for PreferencesManager: get resolves the LemonApp from appProvider, passes it to the
 * module's providePreferenceUtil, and null-checks the result.
 */
package sd.lemon.app.di;

import sd.lemon.app.LemonApp;

import analytics.PreferencesManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvidePreferenceUtilFactory implements Provider<PreferencesManager> {
  private final AppModule module;

  /**
   * Supplies the LemonApp argument, asked again on every get.
   */
  private final Provider<LemonApp> appProvider;

  public AppModule_ProvidePreferenceUtilFactory(AppModule module, Provider<LemonApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public PreferencesManager get() {
    return providePreferenceUtil(module, appProvider.get());
  }

  public static AppModule_ProvidePreferenceUtilFactory create(AppModule module,
      Provider<LemonApp> appProvider) {
    return new AppModule_ProvidePreferenceUtilFactory(module, appProvider);
  }

  /**
   * A null from the module throws a NullPointerException here.
   */
  public static PreferencesManager providePreferenceUtil(AppModule instance, LemonApp app) {
    return Preconditions.checkNotNull(instance.providePreferenceUtil(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
