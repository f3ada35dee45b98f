/*
 * Provider for GetMyPointsUseCase. get pulls a repository from the given provider and passes it to
 * PointsModule.provideGetMyPointsUseCase through the static helper, which rejects a null result.
 * The component caches it with DoubleCheck.
 */
package points.di;

import sd.lemon.domain.point.GetMyPointsUseCase;
import sd.lemon.domain.point.PointsRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class GetMyPointsUseCaseFactory implements Provider<GetMyPointsUseCase> {
  private final PointsModule module;

  private final Provider<PointsRepository> repositoryProvider;

  public GetMyPointsUseCaseFactory(PointsModule module,
      Provider<PointsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMyPointsUseCase get() {
    // Resolves the repository on every call, so without the outer cache each get would build a new
    // use case.
    return provideGetMyPointsUseCase(module, repositoryProvider.get());
  }

  public static GetMyPointsUseCaseFactory create(PointsModule module,
      Provider<PointsRepository> repositoryProvider) {
    return new GetMyPointsUseCaseFactory(module, repositoryProvider);
  }

  public static GetMyPointsUseCase provideGetMyPointsUseCase(PointsModule instance,
      PointsRepository repository) {
    // Throws NullPointerException if the module returns null, so the presenter never receives a
    // null use case.
    return Preconditions.checkNotNull(instance.provideGetMyPointsUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
