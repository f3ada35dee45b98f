package sd.lemon.food.domain.point;

import c9.a_2;

/**
 * Each get call builds a new GetMyPointsUseCase and asks the repository provider again. Nothing is
 * cached, so instances are never shared.
 */
public final class GetMyPointsUseCase_Factory implements a_2 {
  private final a_2<PointsRepository> repositoryProvider;

  public GetMyPointsUseCase_Factory(a_2<PointsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMyPointsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetMyPointsUseCase_Factory create(
      a_2<PointsRepository> repositoryProvider) {
    return new GetMyPointsUseCase_Factory(repositoryProvider);
  }

  public static GetMyPointsUseCase newInstance(PointsRepository repository) {
    return new GetMyPointsUseCase(repository);
  }
}
