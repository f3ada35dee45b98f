/*
 * Builds GetMyPointsUseCase objects on demand: get pulls a repository from the injected provider
 * and passes it to newInstance, so each call yields a new use case.
 */
package sd.lemon.food.domain.point;

import javax.inject.Provider;

public final class GetMyPointsUseCase_Factory implements Provider {
  private final Provider<PointsRepository> repositoryProvider;

  public GetMyPointsUseCase_Factory(Provider<PointsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMyPointsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetMyPointsUseCase_Factory create(
      Provider<PointsRepository> repositoryProvider) {
    return new GetMyPointsUseCase_Factory(repositoryProvider);
  }

  /**
   * Shared construction path, also usable directly when a repository is already in hand.
   */
  public static GetMyPointsUseCase newInstance(PointsRepository repository) {
    return new GetMyPointsUseCase(repository);
  }
}
