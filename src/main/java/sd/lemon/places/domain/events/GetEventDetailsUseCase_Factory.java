/*
 * Supplies GetEventDetailsUseCase for dependency injection. get() creates a fresh use case from
 * the repository the wrapped provider currently returns, and newInstance skips the provider and
 * uses a given repository.
 */
package sd.lemon.places.domain.events;

import javax.inject.Provider;

public final class GetEventDetailsUseCase_Factory implements Provider<GetEventDetailsUseCase> {
  private final Provider<EventsRepository> mRepositoryProvider;

  public GetEventDetailsUseCase_Factory(Provider<EventsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public GetEventDetailsUseCase get() {
    // Each call looks up the repository anew and returns a separate use case object.
    return new GetEventDetailsUseCase(mRepositoryProvider.get());
  }

  public static GetEventDetailsUseCase_Factory create(Provider<EventsRepository> mRepositoryProvider) {
    return new GetEventDetailsUseCase_Factory(mRepositoryProvider);
  }

  public static GetEventDetailsUseCase newInstance(EventsRepository mRepository) {
    return new GetEventDetailsUseCase(mRepository);
  }
}
