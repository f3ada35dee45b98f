/*
 * Provider that builds a fresh GetMyPointsUseCase on each get() call, resolving PointsRepository
 * from the held provider each time.
 */
package sd.lemon.domain.point;

import javax.inject.Provider;

public final class GetMyPointsUseCase_Factory implements Provider<GetMyPointsUseCase> {
  private final Provider<PointsRepository> repositoryProvider;

  public GetMyPointsUseCase_Factory(Provider<PointsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMyPointsUseCase get() {
    return new GetMyPointsUseCase(repositoryProvider.get());
  }

  public static GetMyPointsUseCase_Factory create(Provider<PointsRepository> repositoryProvider) {
    return new GetMyPointsUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds the use case from an already resolved repository without going through any provider.
   */
  public static GetMyPointsUseCase newInstance(PointsRepository repository) {
    return new GetMyPointsUseCase(repository);
  }
}
