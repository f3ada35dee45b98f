/*
 * Adapts TicketsListModule.provideGetClosedTicketsUseCase to a Provider: get pulls a repository
 * from the stored repository provider and hands it to the module. The factory caches nothing, so
 * every get builds a new use case; the component wraps it in DoubleCheck to reuse one.
 */
package sd.lemon.tickets.ticketslist.di;

import sd.lemon.tickets.GetClosedTicketsUseCase;
import sd.lemon.tickets.TicketsRepository;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class TicketsListModule_ProvideGetClosedTicketsUseCaseFactory
    implements Provider<GetClosedTicketsUseCase> {

  private final TicketsListModule module;

  private final Provider<TicketsRepository> repositoryProvider;

  public TicketsListModule_ProvideGetClosedTicketsUseCaseFactory(
      TicketsListModule module, Provider<TicketsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetClosedTicketsUseCase get() {
    return provideGetClosedTicketsUseCase(module, repositoryProvider.get());
  }

  public static TicketsListModule_ProvideGetClosedTicketsUseCaseFactory create(
      TicketsListModule module, Provider<TicketsRepository> repositoryProvider) {
    return new TicketsListModule_ProvideGetClosedTicketsUseCaseFactory(module, repositoryProvider);
  }

  /**
   * Throws NullPointerException with the given message if the module method returns null, so
   * callers never receive a null use case.
   */
  public static GetClosedTicketsUseCase provideGetClosedTicketsUseCase(
      TicketsListModule instance, TicketsRepository ticketsRepository) {
    return Preconditions.checkNotNull(
        instance.provideGetClosedTicketsUseCase(ticketsRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
