/*
 * Supplies GetMyTicketsUseCase for dependency injection. Each get() wraps the repository currently
 * returned by the wrapped provider in a new use case, and newInstance does this for a repository
 * passed in directly.
 */
package sd.lemon.places.domain.events;

import javax.inject.Provider;

public final class GetMyTicketsUseCase_Factory implements Provider<GetMyTicketsUseCase> {
  private final Provider<EventsRepository> mRepositoryProvider;

  public GetMyTicketsUseCase_Factory(Provider<EventsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public GetMyTicketsUseCase get() {
    // No instance is reused: every call fetches the repository and builds a new use case.
    return new GetMyTicketsUseCase(mRepositoryProvider.get());
  }

  public static GetMyTicketsUseCase_Factory create(Provider<EventsRepository> mRepositoryProvider) {
    return new GetMyTicketsUseCase_Factory(mRepositoryProvider);
  }

  public static GetMyTicketsUseCase newInstance(EventsRepository mRepository) {
    return new GetMyTicketsUseCase(mRepository);
  }
}
