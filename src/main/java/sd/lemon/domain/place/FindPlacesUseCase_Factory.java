/*
 * Creates a new FindPlacesUseCase on each get() call, asking the stored PlaceRepository provider
 * for the repository at call time.
 */
package sd.lemon.domain.place;

import javax.inject.Provider;

public final class FindPlacesUseCase_Factory implements Provider<FindPlacesUseCase> {
  private final Provider<PlaceRepository> mRepositoryProvider;

  public FindPlacesUseCase_Factory(Provider<PlaceRepository> mRepositoryProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
  }

  @Override
  public FindPlacesUseCase get() {
    return new FindPlacesUseCase(mRepositoryProvider.get());
  }

  public static FindPlacesUseCase_Factory create(Provider<PlaceRepository> mRepositoryProvider) {
    return new FindPlacesUseCase_Factory(mRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold a PlaceRepository.
   */
  public static FindPlacesUseCase newInstance(PlaceRepository mRepository) {
    return new FindPlacesUseCase(mRepository);
  }
}
