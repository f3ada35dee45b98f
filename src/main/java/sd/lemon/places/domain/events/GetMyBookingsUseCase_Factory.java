package sd.lemon.places.domain.events;

import c9.a_2;

/**
 * Returns a fresh GetMyBookingsUseCase on each get(). The repository comes from the provider at
 * call time and is not held.
 */
public final class GetMyBookingsUseCase_Factory implements a_2<GetMyBookingsUseCase> {
  private final a_2<EventsRepository> mRepositoryProvider;

  public GetMyBookingsUseCase_Factory(a_2<EventsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public GetMyBookingsUseCase get() {
    return new GetMyBookingsUseCase(mRepositoryProvider.get());
  }

  public static GetMyBookingsUseCase_Factory create(a_2<EventsRepository> mRepositoryProvider) {
    return new GetMyBookingsUseCase_Factory(mRepositoryProvider);
  }

  /**
   * Uses the supplied repository directly and skips the provider.
   */
  public static GetMyBookingsUseCase newInstance(EventsRepository mRepository) {
    return new GetMyBookingsUseCase(mRepository);
  }
}
