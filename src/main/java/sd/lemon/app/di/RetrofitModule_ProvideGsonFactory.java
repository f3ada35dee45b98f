/*
 * Supplies Gson through RetrofitModule. The module method takes no inputs, so the module is the
 * only thing this provider holds.
 */
package sd.lemon.app.di;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideGsonFactory implements Provider<Gson> {
  private final RetrofitModule module;

  public RetrofitModule_ProvideGsonFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static RetrofitModule_ProvideGsonFactory create(RetrofitModule module) {
    return new RetrofitModule_ProvideGsonFactory(module);
  }

  /**
   * Each call yields a fresh default Gson from the module; a null one would throw
   * NullPointerException.
   */
  public static Gson provideGson(RetrofitModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
