/*
 * Adapts TicketsListModule.provideTicketsListPresenter to a Provider: each get first fetches the
 * active use case, then the closed one, and passes both to the module. The factory caches nothing,
 * so repeated gets build new presenters unless it is wrapped, as the component does with
 * DoubleCheck.
 */
package sd.lemon.tickets.ticketslist.di;

import sd.lemon.tickets.GetActiveTicketsUseCase;
import sd.lemon.tickets.GetClosedTicketsUseCase;
import sd.lemon.tickets.ticketslist.TicketsListPresenter;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class TicketsListModule_ProvideTicketsListPresenterFactory
    implements Provider<TicketsListPresenter> {

  private final TicketsListModule module;

  private final Provider<GetActiveTicketsUseCase> getActiveTicketsUseCaseProvider;

  private final Provider<GetClosedTicketsUseCase> getClosedTicketsUseCaseProvider;

  public TicketsListModule_ProvideTicketsListPresenterFactory(
      TicketsListModule module,
      Provider<GetActiveTicketsUseCase> getActiveTicketsUseCaseProvider,
      Provider<GetClosedTicketsUseCase> getClosedTicketsUseCaseProvider) {
    this.module = module;
    this.getActiveTicketsUseCaseProvider = getActiveTicketsUseCaseProvider;
    this.getClosedTicketsUseCaseProvider = getClosedTicketsUseCaseProvider;
  }

  @Override
  public TicketsListPresenter get() {
    // Both dependency gets run on every call; when those providers are memoized, they return the
    // same use case objects each time.
    return provideTicketsListPresenter(
        module, getActiveTicketsUseCaseProvider.get(), getClosedTicketsUseCaseProvider.get());
  }

  public static TicketsListModule_ProvideTicketsListPresenterFactory create(
      TicketsListModule module,
      Provider<GetActiveTicketsUseCase> getActiveTicketsUseCaseProvider,
      Provider<GetClosedTicketsUseCase> getClosedTicketsUseCaseProvider) {
    return new TicketsListModule_ProvideTicketsListPresenterFactory(
        module, getActiveTicketsUseCaseProvider, getClosedTicketsUseCaseProvider);
  }

  /**
   * Rejects a null presenter from the module with a NullPointerException carrying the given
   * message.
   */
  public static TicketsListPresenter provideTicketsListPresenter(
      TicketsListModule instance,
      GetActiveTicketsUseCase gatuc,
      GetClosedTicketsUseCase gctuc) {
    return Preconditions.checkNotNull(
        instance.provideTicketsListPresenter(gatuc, gctuc),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
