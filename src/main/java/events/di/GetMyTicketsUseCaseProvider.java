/*
 * Supplies a GetMyTicketsUseCase by handing the repository from its provider to
 * EventsTicketsModule. get() delegates to the static method, which throws if the module returns
 * null.
 */
package events.di;

import sd.lemon.places.domain.events.EventsRepository;
import sd.lemon.places.domain.events.GetMyTicketsUseCase;

public final class GetMyTicketsUseCaseProvider implements javax.inject.Provider<GetMyTicketsUseCase> {
  private final EventsTicketsModule module;

  private final javax.inject.Provider<EventsRepository> repositoryProvider;

  public GetMyTicketsUseCaseProvider(EventsTicketsModule module,
      javax.inject.Provider<EventsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetMyTicketsUseCase get() {
    // Asks for the repository on every call. In TicketsComponentImpl that provider is cached, so
    // use cases share one repository.
    return provideGetMyTicketsUseCase(module, repositoryProvider.get());
  }

  public static GetMyTicketsUseCaseProvider create(EventsTicketsModule module,
      javax.inject.Provider<EventsRepository> repositoryProvider) {
    return new GetMyTicketsUseCaseProvider(module, repositoryProvider);
  }

  public static GetMyTicketsUseCase provideGetMyTicketsUseCase(EventsTicketsModule instance,
      EventsRepository repository) {
    // A null use case from the module throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(instance.provideGetMyTicketsUseCase(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
