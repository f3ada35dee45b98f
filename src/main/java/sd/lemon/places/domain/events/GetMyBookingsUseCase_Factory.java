/*
 * Supplies GetMyBookingsUseCase for dependency injection. get() constructs a new use case from the
 * repository the wrapped provider returns each time, and newInstance constructs one from a
 * repository the caller already holds.
 */
package sd.lemon.places.domain.events;

import javax.inject.Provider;

public final class GetMyBookingsUseCase_Factory implements Provider<GetMyBookingsUseCase> {
  private final Provider<EventsRepository> mRepositoryProvider;

  public GetMyBookingsUseCase_Factory(Provider<EventsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public GetMyBookingsUseCase get() {
    // Every call goes back to the provider and returns a newly built use case.
    return new GetMyBookingsUseCase(mRepositoryProvider.get());
  }

  public static GetMyBookingsUseCase_Factory create(Provider<EventsRepository> mRepositoryProvider) {
    return new GetMyBookingsUseCase_Factory(mRepositoryProvider);
  }

  public static GetMyBookingsUseCase newInstance(EventsRepository mRepository) {
    return new GetMyBookingsUseCase(mRepository);
  }
}
