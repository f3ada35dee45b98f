package sd.lemon.domain.point;

import c9.a_2;

/**
 * Builds a new use case per get(), fetching the repository each time.
 */
public final class GetMyPointsUseCase_Factory implements a_2<GetMyPointsUseCase> {
  private final a_2<PointsRepository> repositoryProvider;

  public GetMyPointsUseCase_Factory(a_2<PointsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMyPointsUseCase get() {
    return new GetMyPointsUseCase(repositoryProvider.get());
  }

  public static GetMyPointsUseCase_Factory create(a_2<PointsRepository> repositoryProvider) {
    return new GetMyPointsUseCase_Factory(repositoryProvider);
  }

  /**
   * Builds directly from a ready repository.
   */
  public static GetMyPointsUseCase newInstance(PointsRepository repository) {
    return new GetMyPointsUseCase(repository);
  }
}
