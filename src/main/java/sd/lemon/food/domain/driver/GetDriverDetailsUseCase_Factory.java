package sd.lemon.food.domain.driver;

import c9.a_2;

public final class GetDriverDetailsUseCase_Factory implements a_2 {
  private final a_2<DriversRepository> repositoryProvider;

  public GetDriverDetailsUseCase_Factory(a_2<DriversRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Builds a fresh use case per call from whatever the provider returns. No instance is kept.
   */
  @Override
  public GetDriverDetailsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetDriverDetailsUseCase_Factory create(
      a_2<DriversRepository> repositoryProvider) {
    return new GetDriverDetailsUseCase_Factory(repositoryProvider);
  }

  public static GetDriverDetailsUseCase newInstance(DriversRepository repository) {
    return new GetDriverDetailsUseCase(repository);
  }
}
