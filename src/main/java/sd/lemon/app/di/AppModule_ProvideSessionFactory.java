/*
 * Provider for Session, built from two dependencies: get resolves PreferencesManager first and
 * LocaleManager second, in argument order, then the module combines them and the static helper
 * null-checks the result.
 */
package sd.lemon.app.di;

import analytics.LocaleManager;
import analytics.PreferencesManager;

import app.config2.Session;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideSessionFactory implements Provider<Session> {
  private final AppModule module;

  /**
   * Supplies the first constructor argument of Session.
   */
  private final Provider<PreferencesManager> preferenceUtilProvider;

  /**
   * Supplies the second argument; resolved after the preferences one in each get.
   */
  private final Provider<LocaleManager> localeUtilProvider;

  public AppModule_ProvideSessionFactory(AppModule module,
      Provider<PreferencesManager> preferenceUtilProvider, Provider<LocaleManager> localeUtilProvider) {
    this.module = module;
    this.preferenceUtilProvider = preferenceUtilProvider;
    this.localeUtilProvider = localeUtilProvider;
  }

  @Override
  public Session get() {
    return provideSession(module, preferenceUtilProvider.get(), localeUtilProvider.get());
  }

  public static AppModule_ProvideSessionFactory create(AppModule module,
      Provider<PreferencesManager> preferenceUtilProvider, Provider<LocaleManager> localeUtilProvider) {
    return new AppModule_ProvideSessionFactory(module, preferenceUtilProvider, localeUtilProvider);
  }

  /**
   * Static so the component can pass already resolved dependencies; a null Session throws a
   * NullPointerException.
   */
  public static Session provideSession(AppModule instance, PreferencesManager preferenceUtil,
      LocaleManager localeUtil) {
    return Preconditions.checkNotNull(instance.provideSession(preferenceUtil, localeUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
