/*
 * Provider for the application's AssetManager, fetched through the module on each get and checked
 * for null.
 */
package sd.lemon.app.di;

import android.content.res.AssetManager;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AppModule_ProvideAssetManagerFactory implements Provider<AssetManager> {
  private final AppModule module;

  public AppModule_ProvideAssetManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(module);
  }

  public static AppModule_ProvideAssetManagerFactory create(AppModule module) {
    return new AppModule_ProvideAssetManagerFactory(module);
  }

  /**
   * Static entry that lets the component obtain the assets without building this factory.
   */
  public static AssetManager provideAssetManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideAssetManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
