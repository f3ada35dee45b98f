package sd.lemon.places.domain.events;

import c9.a_2;

/**
 * Each get() creates a new GetMyTicketsUseCase. The repository is fetched from the provider on
 * each call, not stored.
 */
public final class GetMyTicketsUseCase_Factory implements a_2<GetMyTicketsUseCase> {
  private final a_2<EventsRepository> mRepositoryProvider;

  public GetMyTicketsUseCase_Factory(a_2<EventsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public GetMyTicketsUseCase get() {
    return new GetMyTicketsUseCase(mRepositoryProvider.get());
  }

  public static GetMyTicketsUseCase_Factory create(a_2<EventsRepository> mRepositoryProvider) {
    return new GetMyTicketsUseCase_Factory(mRepositoryProvider);
  }

  /**
   * Builds from the repository argument with no provider lookup.
   */
  public static GetMyTicketsUseCase newInstance(EventsRepository mRepository) {
    return new GetMyTicketsUseCase(mRepository);
  }
}
