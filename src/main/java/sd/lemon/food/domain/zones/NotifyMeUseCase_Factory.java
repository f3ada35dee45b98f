/*
 * Supplies NotifyMeUseCase objects through javax.inject. get builds a new use case each call from
 * the repository the wrapped provider returns then, create wraps a provider, and newInstance
 * builds one directly from a given repository.
 */
package sd.lemon.food.domain.zones;

import javax.inject.Provider;

public final class NotifyMeUseCase_Factory implements Provider {
  private final Provider<ZoneRepository> repositoryProvider;

  public NotifyMeUseCase_Factory(Provider<ZoneRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static NotifyMeUseCase_Factory create(Provider<ZoneRepository> repositoryProvider) {
    return new NotifyMeUseCase_Factory(repositoryProvider);
  }

  public static NotifyMeUseCase newInstance(ZoneRepository repository) {
    return new NotifyMeUseCase(repository);
  }

  @Override
  public NotifyMeUseCase get() {
    return new NotifyMeUseCase(repositoryProvider.get());
  }
}
