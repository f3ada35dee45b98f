/*
 * Provider for LocaleManager: get resolves a LemonApp from appProvider, hands it to the module's
 * provideLocaleUtil, and null-checks what comes back.
 */
package sd.lemon.app.di;

import sd.lemon.app.LemonApp;

import analytics.LocaleManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideLocaleUtilFactory implements Provider<LocaleManager> {
  private final AppModule module;

  private final Provider<LemonApp> appProvider;

  public AppModule_ProvideLocaleUtilFactory(AppModule module, Provider<LemonApp> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public LocaleManager get() {
    // A new LocaleManager per call unless scoping around this provider reuses one; this class
    // caches nothing.
    return provideLocaleUtil(module, appProvider.get());
  }

  public static AppModule_ProvideLocaleUtilFactory create(AppModule module,
      Provider<LemonApp> appProvider) {
    return new AppModule_ProvideLocaleUtilFactory(module, appProvider);
  }

  /**
   * A null return throws a NullPointerException with the message below.
   */
  public static LocaleManager provideLocaleUtil(AppModule instance, LemonApp app) {
    return Preconditions.checkNotNull(instance.provideLocaleUtil(app), "Cannot return null from a non-@Nullable @Provides method");
  }
}
