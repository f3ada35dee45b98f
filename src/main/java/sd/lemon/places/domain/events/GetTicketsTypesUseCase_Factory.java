package sd.lemon.places.domain.events;

import c9.a_2;

/**
 * Creates a new GetTicketsTypesUseCase per get(). The provider supplies the repository anew on
 * each call, with no caching here.
 */
public final class GetTicketsTypesUseCase_Factory implements a_2<GetTicketsTypesUseCase> {
  private final a_2<EventsRepository> mRepositoryProvider;

  public GetTicketsTypesUseCase_Factory(a_2<EventsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public GetTicketsTypesUseCase get() {
    return new GetTicketsTypesUseCase(mRepositoryProvider.get());
  }

  public static GetTicketsTypesUseCase_Factory create(a_2<EventsRepository> mRepositoryProvider) {
    return new GetTicketsTypesUseCase_Factory(mRepositoryProvider);
  }

  /**
   * Constructs straight from the given repository without a provider.
   */
  public static GetTicketsTypesUseCase newInstance(EventsRepository mRepository) {
    return new GetTicketsTypesUseCase(mRepository);
  }
}
