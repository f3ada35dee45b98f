/*
 * Provider that returns the module's LemonApp on each get, throwing a NullPointerException if the
 * module returns null.
 */
package sd.lemon.app.di;

import sd.lemon.app.LemonApp;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideLemonAppFactory implements Provider<LemonApp> {
  private final AppModule module;

  public AppModule_ProvideLemonAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public LemonApp get() {
    return provideLemonApp(module);
  }

  /**
   * Only stores the module; nothing is read until get.
   */
  public static AppModule_ProvideLemonAppFactory create(AppModule module) {
    return new AppModule_ProvideLemonAppFactory(module);
  }

  public static LemonApp provideLemonApp(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideLemonApp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
