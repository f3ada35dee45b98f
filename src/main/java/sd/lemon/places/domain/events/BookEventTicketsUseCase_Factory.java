/*
 * Supplies BookEventTicketsUseCase for dependency injection. Each get() builds a new use case from
 * whatever repository the wrapped provider returns at that moment, while newInstance builds one
 * directly from a repository already at hand.
 */
package sd.lemon.places.domain.events;

import javax.inject.Provider;

public final class BookEventTicketsUseCase_Factory implements Provider<BookEventTicketsUseCase> {
  private final Provider<EventsRepository> mRepositoryProvider;

  public BookEventTicketsUseCase_Factory(Provider<EventsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public BookEventTicketsUseCase get() {
    // No caching: every call asks the provider again and constructs a fresh use case.
    return new BookEventTicketsUseCase(mRepositoryProvider.get());
  }

  public static BookEventTicketsUseCase_Factory create(Provider<EventsRepository> mRepositoryProvider) {
    return new BookEventTicketsUseCase_Factory(mRepositoryProvider);
  }

  public static BookEventTicketsUseCase newInstance(EventsRepository mRepository) {
    return new BookEventTicketsUseCase(mRepository);
  }
}
