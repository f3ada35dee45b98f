/*
 * Builds a BalanceTransactionsPresenter by gathering an io scheduler, a ui scheduler and a
 * GetBalanceTransactionsUseCase from their providers and handing them to PointsModule.
 */
package points;

import sd.lemon.domain.point.GetBalanceTransactionsUseCase;
import sd.lemon.mypoints.transactions.BalanceTransactionsPresenter;

import javax.inject.Provider;

import rx.Scheduler;

import dagger.internal.Preconditions;

public final class BalanceTransactionsPresenterFactory implements Provider {
  private final PointsModule module;
  private final Provider<Scheduler> ioSchedulerProvider;
  private final Provider<Scheduler> uiSchedulerProvider;
  private final Provider<GetBalanceTransactionsUseCase> useCaseProvider;

  public BalanceTransactionsPresenterFactory(PointsModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider,
      Provider<GetBalanceTransactionsUseCase> useCaseProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static BalanceTransactionsPresenterFactory create(PointsModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider,
      Provider<GetBalanceTransactionsUseCase> useCaseProvider) {
    return new BalanceTransactionsPresenterFactory(module, ioSchedulerProvider, uiSchedulerProvider, useCaseProvider);
  }

  /**
   * The argument order is io then ui; both have type Scheduler, so swapping them would still
   * compile and the mistake would go unnoticed. A null presenter from the module raises
   * NullPointerException.
   */
  public static BalanceTransactionsPresenter providePresenter(PointsModule instance,
      Scheduler io, Scheduler ui, GetBalanceTransactionsUseCase useCase) {
    return Preconditions.checkNotNull(instance.provideBalanceTransactionsPresenter(io, ui, useCase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override public BalanceTransactionsPresenter get() {
    // All three providers are read on each call, so unless this factory is wrapped in a caching
    // provider, every get() yields a new presenter and may also trigger new use-case and
    // repository builds.
    return providePresenter(module, ioSchedulerProvider.get(), uiSchedulerProvider.get(), useCaseProvider.get());
  }
}
