package sd.lemon.domain.place;

import c9.a_2;

/**
 * Each get() builds a new use case from a newly fetched repository.
 */
public final class FindPlacesUseCase_Factory implements a_2<FindPlacesUseCase> {
  private final a_2<PlaceRepository> mRepositoryProvider;

  public FindPlacesUseCase_Factory(a_2<PlaceRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public FindPlacesUseCase get() {
    return new FindPlacesUseCase(mRepositoryProvider.get());
  }

  public static FindPlacesUseCase_Factory create(a_2<PlaceRepository> mRepositoryProvider) {
    return new FindPlacesUseCase_Factory(mRepositoryProvider);
  }

  /**
   * Builds directly when the repository is already available.
   */
  public static FindPlacesUseCase newInstance(PlaceRepository mRepository) {
    return new FindPlacesUseCase(mRepository);
  }
}
