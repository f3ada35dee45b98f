package sd.lemon.food.domain.driver;

import c9.a_2;

public final class GetDriverLocationUseCase_Factory implements a_2 {
  private final a_2<DriversRepository> repositoryProvider;

  public GetDriverLocationUseCase_Factory(a_2<DriversRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Every call asks the provider again and returns a new GetDriverLocationUseCase. Repeated calls
   * never share one.
   */
  @Override
  public GetDriverLocationUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetDriverLocationUseCase_Factory create(
      a_2<DriversRepository> repositoryProvider) {
    return new GetDriverLocationUseCase_Factory(repositoryProvider);
  }

  public static GetDriverLocationUseCase newInstance(DriversRepository repository) {
    return new GetDriverLocationUseCase(repository);
  }
}
