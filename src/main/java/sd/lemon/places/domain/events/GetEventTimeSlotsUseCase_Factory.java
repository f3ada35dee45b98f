/*
 * Supplies GetEventTimeSlotsUseCase for dependency injection. Every get() builds a new use case
 * around the repository resolved from the wrapped provider at that call, and newInstance builds
 * one from a repository supplied by the caller.
 */
package sd.lemon.places.domain.events;

import javax.inject.Provider;

public final class GetEventTimeSlotsUseCase_Factory implements Provider<GetEventTimeSlotsUseCase> {
  private final Provider<EventsRepository> mRepositoryProvider;

  public GetEventTimeSlotsUseCase_Factory(Provider<EventsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public GetEventTimeSlotsUseCase get() {
    // The repository is resolved on every call, so no two calls share a use case instance.
    return new GetEventTimeSlotsUseCase(mRepositoryProvider.get());
  }

  public static GetEventTimeSlotsUseCase_Factory create(Provider<EventsRepository> mRepositoryProvider) {
    return new GetEventTimeSlotsUseCase_Factory(mRepositoryProvider);
  }

  public static GetEventTimeSlotsUseCase newInstance(EventsRepository mRepository) {
    return new GetEventTimeSlotsUseCase(mRepository);
  }
}
