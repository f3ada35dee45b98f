package sd.lemon.food.domain.zones;

import c9.a_2;

/**
 * Every get() creates a new NotifyMeUseCase with whatever repository the provider returns at that
 * time.
 */
public final class NotifyMeUseCase_Factory implements a_2 {
  private final a_2<ZoneRepository> repositoryProvider;

  public NotifyMeUseCase_Factory(a_2<ZoneRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static NotifyMeUseCase_Factory create(a_2<ZoneRepository> repositoryProvider) {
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
