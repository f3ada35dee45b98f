/*
 * Builds the AppConfigRepositoryManager that combines a remote AppConfigDataSource with a local
 * AppConfigCache, by calling AppConfigModule.provideAppConfigRepositoryManager. get() resolves
 * both providers and passes the results through the static method, which does not allow a null
 * result.
 */
package appconfig.di;

import app.config.api.AppConfigCache;
import app.config.api.AppConfigDataSource;
import app.config.api.AppConfigRepositoryManager;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class AppConfigRepositoryFactory implements Provider<AppConfigRepositoryManager> {
  private final AppConfigModule module;

  private final Provider<AppConfigDataSource> remoteSourceProvider;

  private final Provider<AppConfigCache> sessionProvider;

  public AppConfigRepositoryFactory(AppConfigModule module,
      Provider<AppConfigDataSource> remoteSourceProvider,
      Provider<AppConfigCache> sessionProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.sessionProvider = sessionProvider;
  }

  public static AppConfigRepositoryFactory create(AppConfigModule module,
      Provider<AppConfigDataSource> remoteSourceProvider,
      Provider<AppConfigCache> sessionProvider) {
    return new AppConfigRepositoryFactory(module, remoteSourceProvider, sessionProvider);
  }

  /**
   * The data source is the first argument and the cache the second. A null from the module throws
   * NullPointerException with the message below.
   */
  public static AppConfigRepositoryManager provideAppConfigRepository(AppConfigModule instance,
      AppConfigDataSource appConfigRepository,
      AppConfigCache appConfigCacheRepository) {
    return checkNotNull(instance.provideAppConfigRepositoryManager(appConfigRepository, appConfigCacheRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppConfigRepositoryManager get() {
    // In the component both providers are cached, so repeated calls hand the module the same
    // source and the same cache.
    return provideAppConfigRepository(module, remoteSourceProvider.get(), sessionProvider.get());
  }
}
