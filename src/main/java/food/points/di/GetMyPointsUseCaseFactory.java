/*
 * Creates a GetMyPointsUseCase by taking a repository from its provider and passing it to the
 * module. Each get() returns a new use case, and a null from the module throws
 * NullPointerException.
 */
package food.points.di;

import sd.lemon.food.domain.point.GetMyPointsUseCase;
import sd.lemon.food.domain.point.PointsRepository;

public final class GetMyPointsUseCaseFactory implements javax.inject.Provider {
  private final FoodPointsModule module;

  private final javax.inject.Provider<PointsRepository> pointsRepositoryProvider;

  public GetMyPointsUseCaseFactory(
      FoodPointsModule module, javax.inject.Provider<PointsRepository> pointsRepositoryProvider) {
    this.module = module;
    this.pointsRepositoryProvider = pointsRepositoryProvider;
  }

  public static GetMyPointsUseCaseFactory create(
      FoodPointsModule module, javax.inject.Provider<PointsRepository> pointsRepositoryProvider) {
    return new GetMyPointsUseCaseFactory(module, pointsRepositoryProvider);
  }

  /**
   * Proxies {@link FoodPointsModule#provideGetMyPointsUseCase(PointsRepository)}.
   */
  public static GetMyPointsUseCase proxyProvideGetMyPointsUseCase(
      FoodPointsModule instance, PointsRepository pointsRepository) {
    return dagger.internal.Preconditions.checkNotNull(
        instance.provideGetMyPointsUseCase(pointsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GetMyPointsUseCase get() {
    // Any sharing comes from the repository provider passed in. In the component that provider is
    // wrapped in DoubleCheck, so repeated calls here share one repository.
    return proxyProvideGetMyPointsUseCase(module, pointsRepositoryProvider.get());
  }
}
