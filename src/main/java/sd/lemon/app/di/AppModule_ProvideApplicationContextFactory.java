/*
 * Provider that returns the module's LemonApp typed as Context, failing with a
 * NullPointerException if the module returns null.
 */
package sd.lemon.app.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationContextFactory implements Provider<Context> {
  private final AppModule module;

  public AppModule_ProvideApplicationContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideApplicationContext(module);
  }

  /**
   * create only wraps the module; nothing is resolved until get is called.
   */
  public static AppModule_ProvideApplicationContextFactory create(AppModule module) {
    return new AppModule_ProvideApplicationContextFactory(module);
  }

  public static Context provideApplicationContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideApplicationContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
