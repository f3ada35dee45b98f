package sd.lemon.places.domain.events;

import c9.a_2;

/**
 * Each get() returns a new CheckBookingUseCase. The repository is resolved through the provider on
 * every call, never stored.
 */
public final class CheckBookingUseCase_Factory implements a_2<CheckBookingUseCase> {
  private final a_2<EventsRepository> mRepositoryProvider;

  public CheckBookingUseCase_Factory(a_2<EventsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public CheckBookingUseCase get() {
    return new CheckBookingUseCase(mRepositoryProvider.get());
  }

  public static CheckBookingUseCase_Factory create(a_2<EventsRepository> mRepositoryProvider) {
    return new CheckBookingUseCase_Factory(mRepositoryProvider);
  }

  /**
   * Bypasses the provider and uses the repository passed in.
   */
  public static CheckBookingUseCase newInstance(EventsRepository mRepository) {
    return new CheckBookingUseCase(mRepository);
  }
}
