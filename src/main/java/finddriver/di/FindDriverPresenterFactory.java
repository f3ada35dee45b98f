/*
 * Creates a FindDriverPresenter by collecting the view, the order-by-id use case, the
 * driver-location use case and the session from their providers, then passing them to
 * FindDriverModule.providePresenter. get() resolves all four providers on each call, in argument
 * order, before the module runs. The static providePresenter takes values that are already
 * resolved. Either path throws a NullPointerException with the given message if the module returns
 * null.
 */
package finddriver.di;

import app.config2.Session;
import sd.lemon.domain.driver.GetDriverLocationUseCase;
import sd.lemon.domain.order.GetOrderByIdUseCase;
import sd.lemon.taxi.finddriver.FindDriverPresenter;
import sd.lemon.taxi.finddriver.FindDriverView;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class FindDriverPresenterFactory implements Provider<FindDriverPresenter> {
  private final FindDriverModule module;

  /**
   * In the component, every provider here except sessionProvider is memoized with DoubleCheck.
   * Repeated get() calls therefore reuse the same view and use cases but read the session from the
   * AppComponent again.
   */
  private final Provider<FindDriverView> viewProvider;

  private final Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider;

  private final Provider<GetDriverLocationUseCase> getDriverLocationUseCaseProvider;

  private final Provider<Session> sessionProvider;

  public FindDriverPresenterFactory(FindDriverModule module, Provider<FindDriverView> viewProvider,
      Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider,
      Provider<GetDriverLocationUseCase> getDriverLocationUseCaseProvider,
      Provider<Session> sessionProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.getOrderByIdUseCaseProvider = getOrderByIdUseCaseProvider;
    this.getDriverLocationUseCaseProvider = getDriverLocationUseCaseProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public FindDriverPresenter get() {
    return Preconditions.checkNotNull(
        module.providePresenter(viewProvider.get(), getOrderByIdUseCaseProvider.get(), getDriverLocationUseCaseProvider.get(), sessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static FindDriverPresenterFactory create(FindDriverModule module,
      Provider<FindDriverView> viewProvider,
      Provider<GetOrderByIdUseCase> getOrderByIdUseCaseProvider,
      Provider<GetDriverLocationUseCase> getDriverLocationUseCaseProvider,
      Provider<Session> sessionProvider) {
    // Stores the providers exactly as given, without null checks; nothing is resolved until get()
    // runs.
    return new FindDriverPresenterFactory(module, viewProvider, getOrderByIdUseCaseProvider, getDriverLocationUseCaseProvider, sessionProvider);
  }

  public static FindDriverPresenter providePresenter(FindDriverModule instance,
      FindDriverView view, GetOrderByIdUseCase orderByIdUseCase,
      GetDriverLocationUseCase getDriverLocationUseCase, Session session) {
    return Preconditions.checkNotNull(
        instance.providePresenter(view, orderByIdUseCase, getDriverLocationUseCase, session),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
