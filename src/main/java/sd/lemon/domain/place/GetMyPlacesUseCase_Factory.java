package sd.lemon.domain.place;

import c9.a_2;

/**
 * Each get() builds a new use case and asks the provider again.
 */
public final class GetMyPlacesUseCase_Factory implements a_2<GetMyPlacesUseCase> {
  private final a_2<PlaceRepository> mRepositoryProvider;

  public GetMyPlacesUseCase_Factory(a_2<PlaceRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public GetMyPlacesUseCase get() {
    return new GetMyPlacesUseCase(mRepositoryProvider.get());
  }

  public static GetMyPlacesUseCase_Factory create(a_2<PlaceRepository> mRepositoryProvider) {
    return new GetMyPlacesUseCase_Factory(mRepositoryProvider);
  }

  /**
   * Builds directly from an existing repository.
   */
  public static GetMyPlacesUseCase newInstance(PlaceRepository mRepository) {
    return new GetMyPlacesUseCase(mRepository);
  }
}
