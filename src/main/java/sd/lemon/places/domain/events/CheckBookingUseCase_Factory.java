/*
 * Supplies CheckBookingUseCase for dependency injection. Each get() constructs a new use case from
 * the repository the wrapped provider yields, and newInstance does the same from a repository
 * passed in directly.
 */
package sd.lemon.places.domain.events;

import javax.inject.Provider;

public final class CheckBookingUseCase_Factory implements Provider<CheckBookingUseCase> {
  private final Provider<EventsRepository> mRepositoryProvider;

  public CheckBookingUseCase_Factory(Provider<EventsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public CheckBookingUseCase get() {
    // Nothing is cached, so every call resolves the repository again and creates a new instance.
    return new CheckBookingUseCase(mRepositoryProvider.get());
  }

  public static CheckBookingUseCase_Factory create(Provider<EventsRepository> mRepositoryProvider) {
    return new CheckBookingUseCase_Factory(mRepositoryProvider);
  }

  public static CheckBookingUseCase newInstance(EventsRepository mRepository) {
    return new CheckBookingUseCase(mRepository);
  }
}
