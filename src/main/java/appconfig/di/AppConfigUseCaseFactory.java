/*
 * Supplies GetAppConfigUseCase by wrapping an AppConfigRepositoryManager through
 * AppConfigModule.provideRepositoryHolder. Each get() takes the repository from its provider and
 * passes it through the static method, which refuses a null use case.
 */
package appconfig.di;

import app.config.api.AppConfigRepositoryManager;
import app.config.api.GetAppConfigUseCase;

import javax.inject.Provider;

import static dagger.internal.Preconditions.checkNotNull;

public final class AppConfigUseCaseFactory implements Provider<GetAppConfigUseCase> {
  private final AppConfigModule module;

  private final Provider<AppConfigRepositoryManager> repositoryProvider;

  public AppConfigUseCaseFactory(AppConfigModule module,
      Provider<AppConfigRepositoryManager> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static AppConfigUseCaseFactory create(AppConfigModule module,
      Provider<AppConfigRepositoryManager> repositoryProvider) {
    return new AppConfigUseCaseFactory(module, repositoryProvider);
  }

  public static GetAppConfigUseCase provideAppConfigUseCase(AppConfigModule instance,
      AppConfigRepositoryManager repositoryManager) {
    // The module method called here is provideRepositoryHolder, and its result is the use case. A
    // null return raises NullPointerException with the message shown.
    return checkNotNull(instance.provideRepositoryHolder(repositoryManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetAppConfigUseCase get() {
    // The component's repositoryProvider is cached, so every use case built here shares one
    // repository manager.
    return provideAppConfigUseCase(module, repositoryProvider.get());
  }
}
