/*
 * Provider for CrashReporter: get hands the stored module to the static helper, which calls
 * provideCrashlyticsUtils and throws a NullPointerException on null.
 */
package sd.lemon.app.di;

import analytics.CrashReporter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideCrashlyticsUtilsFactory implements Provider<CrashReporter> {
  private final AppModule module;

  public AppModule_ProvideCrashlyticsUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CrashReporter get() {
    return provideCrashlyticsUtils(module);
  }

  /**
   * Only stores the module; no CrashReporter exists until get runs.
   */
  public static AppModule_ProvideCrashlyticsUtilsFactory create(AppModule module) {
    return new AppModule_ProvideCrashlyticsUtilsFactory(module);
  }

  public static CrashReporter provideCrashlyticsUtils(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideCrashlyticsUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
