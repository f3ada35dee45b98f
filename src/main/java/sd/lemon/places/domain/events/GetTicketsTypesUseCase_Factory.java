/*
 * Supplies GetTicketsTypesUseCase for dependency injection. get() returns a newly built use case
 * around the repository the wrapped provider gives at that call, while newInstance builds one from
 * a repository given directly.
 */
package sd.lemon.places.domain.events;

import javax.inject.Provider;

public final class GetTicketsTypesUseCase_Factory implements Provider<GetTicketsTypesUseCase> {
  private final Provider<EventsRepository> mRepositoryProvider;

  public GetTicketsTypesUseCase_Factory(Provider<EventsRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public GetTicketsTypesUseCase get() {
    // The provider is queried on each call, so every use case returned is a new object.
    return new GetTicketsTypesUseCase(mRepositoryProvider.get());
  }

  public static GetTicketsTypesUseCase_Factory create(Provider<EventsRepository> mRepositoryProvider) {
    return new GetTicketsTypesUseCase_Factory(mRepositoryProvider);
  }

  public static GetTicketsTypesUseCase newInstance(EventsRepository mRepository) {
    return new GetTicketsTypesUseCase(mRepository);
  }
}
