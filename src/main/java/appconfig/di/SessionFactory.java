/*
 * Builds the AppConfigCache from a DataPreferenceUtil by calling
 * AppConfigModule.provideAppConfigCacheRepository. get() pulls the preference helper from its
 * provider and sends it through the static method, which rejects null.
 */
package appconfig.di;

import app.config.api.AppConfigCache;

import javax.inject.Provider;

import data.DataPreferenceUtil;

import static dagger.internal.Preconditions.checkNotNull;

public final class SessionFactory implements Provider<AppConfigCache> {
  private final AppConfigModule module;

  private final Provider<DataPreferenceUtil> dataPreferenceUtilProvider;

  public SessionFactory(AppConfigModule module,
      Provider<DataPreferenceUtil> dataPreferenceUtilProvider) {
    this.module = module;
    this.dataPreferenceUtilProvider = dataPreferenceUtilProvider;
  }

  public static SessionFactory create(AppConfigModule module,
      Provider<DataPreferenceUtil> dataPreferenceUtilProvider) {
    return new SessionFactory(module, dataPreferenceUtilProvider);
  }

  /**
   * Returns the module's cache for the given preference helper. A null from the module throws
   * NullPointerException with the message shown.
   */
  public static AppConfigCache provideSession(AppConfigModule instance, DataPreferenceUtil dataPreferenceUtil) {
    return checkNotNull(instance.provideAppConfigCacheRepository(dataPreferenceUtil), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppConfigCache get() {
    // The component wraps this factory in DoubleCheck, so the preference helper is requested only
    // once per component.
    return provideSession(module, dataPreferenceUtilProvider.get());
  }
}
