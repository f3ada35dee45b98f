/*
 * Provider for NoopLogger: get delegates to the static provideAnswersUtils, which calls the module
 * method and throws a NullPointerException with the given message if it returns null.
 */
package sd.lemon.app.di;

import analytics.NoopLogger;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideAnswersUtilsFactory implements Provider<NoopLogger> {
  private final AppModule module;

  public AppModule_ProvideAnswersUtilsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NoopLogger get() {
    return provideAnswersUtils(module);
  }

  public static AppModule_ProvideAnswersUtilsFactory create(AppModule module) {
    return new AppModule_ProvideAnswersUtilsFactory(module);
  }

  /**
   * Static so the component can call it without building this factory.
   */
  public static NoopLogger provideAnswersUtils(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAnswersUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
