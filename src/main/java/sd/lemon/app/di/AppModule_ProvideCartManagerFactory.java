/*
 * Provider that asks the module for a CartManager on each get; every call builds a new one, since
 * neither this class nor the module method keeps it.
 */
package sd.lemon.app.di;

import cart.CartManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideCartManagerFactory implements Provider<CartManager> {
  private final AppModule module;

  public AppModule_ProvideCartManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CartManager get() {
    return provideCartManager(module);
  }

  public static AppModule_ProvideCartManagerFactory create(AppModule module) {
    return new AppModule_ProvideCartManagerFactory(module);
  }

  /**
   * Null-checked so a null from the module fails here rather than at a later use.
   */
  public static CartManager provideCartManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideCartManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
