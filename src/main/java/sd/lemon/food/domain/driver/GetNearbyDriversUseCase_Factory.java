package sd.lemon.food.domain.driver;

import c9.a_2;

public final class GetNearbyDriversUseCase_Factory implements a_2 {
  private final a_2<DriversRepository> repositoryProvider;

  public GetNearbyDriversUseCase_Factory(a_2<DriversRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Builds a new use case on each call from the provider's current repository. Nothing is cached.
   */
  @Override
  public GetNearbyDriversUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetNearbyDriversUseCase_Factory create(
      a_2<DriversRepository> repositoryProvider) {
    return new GetNearbyDriversUseCase_Factory(repositoryProvider);
  }

  public static GetNearbyDriversUseCase newInstance(DriversRepository repository) {
    return new GetNearbyDriversUseCase(repository);
  }
}
