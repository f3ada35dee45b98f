/*
 * Provider for LocalNotificationsManager, which depends on a PreferencesManager: get pulls one
 * from preferenceUtilProvider and passes it with the module to the static helper, which rejects a
 * null result with a NullPointerException.
 */
package sd.lemon.app.di;

import analytics.PreferencesManager;

import app.notifications.LocalNotificationsManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideLocalNotificationsSettingsManagerFactory implements Provider<LocalNotificationsManager> {
  private final AppModule module;

  /**
   * Asked for a value on every get, just before the module method runs; whatever it yields is what
   * the manager is built on.
   */
  private final Provider<PreferencesManager> preferenceUtilProvider;

  public AppModule_ProvideLocalNotificationsSettingsManagerFactory(AppModule module,
      Provider<PreferencesManager> preferenceUtilProvider) {
    this.module = module;
    this.preferenceUtilProvider = preferenceUtilProvider;
  }

  @Override
  public LocalNotificationsManager get() {
    return provideLocalNotificationsSettingsManager(module, preferenceUtilProvider.get());
  }

  public static AppModule_ProvideLocalNotificationsSettingsManagerFactory create(AppModule module,
      Provider<PreferencesManager> preferenceUtilProvider) {
    return new AppModule_ProvideLocalNotificationsSettingsManagerFactory(module, preferenceUtilProvider);
  }

  /**
   * Static so the component can supply an already resolved PreferencesManager directly.
   */
  public static LocalNotificationsManager provideLocalNotificationsSettingsManager(AppModule instance,
      PreferencesManager preferenceUtil) {
    return Preconditions.checkNotNull(instance.provideLocalNotificationsSettingsManager(preferenceUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
