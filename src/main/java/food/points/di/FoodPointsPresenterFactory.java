/*
 * Builds a FoodPointsPresenter on demand. It takes each dependency from its own provider and
 * passes them all to the module's providePresenter. It caches nothing: every get() asks all five
 * providers again and returns a new presenter. Reuse therefore depends on the caller, and
 * DaggerFoodPointsComponent gets it by wrapping this factory in DoubleCheck. Only the module and
 * the providers are stored, so creating the factory builds nothing.
 */
package food.points.di;

import app.config2.Session;
import sd.lemon.food.domain.point.GetMyPointsUseCase;
import sd.lemon.food.mypoints.FoodPointsPresenter;
import sd.lemon.food.mypoints.FoodPointsView;
import rx.Scheduler;

public final class FoodPointsPresenterFactory implements javax.inject.Provider {
  private final FoodPointsModule module;

  private final javax.inject.Provider<FoodPointsView> viewProvider;

  private final javax.inject.Provider<GetMyPointsUseCase> getMyPointsUseCaseProvider;

  private final javax.inject.Provider<Scheduler> uiThreadProvider;

  private final javax.inject.Provider<Scheduler> ioThreadProvider;

  private final javax.inject.Provider<Session> sessionProvider;

  public FoodPointsPresenterFactory(
      FoodPointsModule module,
      javax.inject.Provider<FoodPointsView> viewProvider,
      javax.inject.Provider<GetMyPointsUseCase> getMyPointsUseCaseProvider,
      javax.inject.Provider<Scheduler> uiThreadProvider,
      javax.inject.Provider<Scheduler> ioThreadProvider,
      javax.inject.Provider<Session> sessionProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.getMyPointsUseCaseProvider = getMyPointsUseCaseProvider;
    this.uiThreadProvider = uiThreadProvider;
    this.ioThreadProvider = ioThreadProvider;
    this.sessionProvider = sessionProvider;
  }

  public static FoodPointsPresenterFactory create(
      FoodPointsModule module,
      javax.inject.Provider<FoodPointsView> viewProvider,
      javax.inject.Provider<GetMyPointsUseCase> getMyPointsUseCaseProvider,
      javax.inject.Provider<Scheduler> uiThreadProvider,
      javax.inject.Provider<Scheduler> ioThreadProvider,
      javax.inject.Provider<Session> sessionProvider) {
    // Only stores the arguments; no provider is called until get().
    return new FoodPointsPresenterFactory(
        module, viewProvider, getMyPointsUseCaseProvider, uiThreadProvider, ioThreadProvider, sessionProvider);
  }

  /**
   * Proxies {@link FoodPointsModule#providePresenter(FoodPointsView, GetMyPointsUseCase, Scheduler, Scheduler, Session)}.
   */
  public static FoodPointsPresenter proxyProvidePresenter(
      FoodPointsModule instance,
      FoodPointsView view,
      GetMyPointsUseCase getMyPointsUseCase,
      Scheduler uiThreadScheduler,
      Scheduler ioThreadScheduler,
      Session session) {
    // If the module returns null, this throws NullPointerException with the message below instead
    // of handing null to the caller.
    return dagger.internal.Preconditions.checkNotNull(
        instance.providePresenter(view, getMyPointsUseCase, uiThreadScheduler, ioThreadScheduler, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FoodPointsPresenter get() {
    // Providers are read in parameter order: view, use case, UI scheduler, IO scheduler, session.
    // Within the component, the first use case get() may in turn build the repository and the
    // Retrofit service.
    return proxyProvidePresenter(
        module,
        viewProvider.get(),
        getMyPointsUseCaseProvider.get(),
        uiThreadProvider.get(),
        ioThreadProvider.get(),
        sessionProvider.get());
  }
}
