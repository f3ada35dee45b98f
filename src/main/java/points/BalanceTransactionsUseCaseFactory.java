/*
 * Produces a GetBalanceTransactionsUseCase from a PointsRepository supplied by a provider, with
 * PointsModule doing the construction and a null result rejected.
 */
package points;

import sd.lemon.domain.point.GetBalanceTransactionsUseCase;
import sd.lemon.domain.point.PointsRepository;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class BalanceTransactionsUseCaseFactory implements Provider {
  private final PointsModule module;
  private final Provider<PointsRepository> repositoryProvider;

  public BalanceTransactionsUseCaseFactory(PointsModule module, Provider<PointsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static BalanceTransactionsUseCaseFactory create(PointsModule module, Provider<PointsRepository> repositoryProvider) {
    return new BalanceTransactionsUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Static entry point that needs no factory instance; a null result from the module becomes a
   * NullPointerException.
   */
  public static GetBalanceTransactionsUseCase provideBalanceTransactionsUseCase(PointsModule instance, PointsRepository pointsRepository) {
    return Preconditions.checkNotNull(instance.provideGetBalanceTransactionsUseCase(pointsRepository), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public GetBalanceTransactionsUseCase get() {
    // The repository is fetched when get() is called, not at construction, so a repository that is
    // built lazily or cached upstream is respected.
    return provideBalanceTransactionsUseCase(module, repositoryProvider.get());
  }
}
